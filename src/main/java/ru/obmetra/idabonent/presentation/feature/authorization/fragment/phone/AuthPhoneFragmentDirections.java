/*
 * Builds the navigation to the SMS code step. The factory returns an ActionPhoneToSmsCode, and its
 * getArguments bundle is what AuthSmsCodeFragmentArgs.fromBundle later reads back under the same
 * "phone" key.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.obmetra.idabonent.R;

/**
 * Navigation actions available from the phone screen of the authorization.
 */
public class AuthPhoneFragmentDirections {
    @NonNull
    public static ActionPhoneToSmsCode actionPhoneToSmsCode(@NonNull String phone) {
        return new ActionPhoneToSmsCode(phone);
    }

    /**
     * Action to the SMS code screen. It carries the entered phone under the key "phone".
     */
    public static class ActionPhoneToSmsCode implements NavDirections {
        private final String phone;

        public ActionPhoneToSmsCode(@NonNull String phone) {
            // Enforces @NonNull at run time, because Java callers can still pass null. Failing
            // here means the code screen never receives a null phone.
            if (phone == null) {
                throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
            }
            this.phone = phone;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new bundle is built on every call, so a caller that changes it leaves this action
            // untouched.
            Bundle result = new Bundle();
            result.putString("phone", phone);
            return result;
        }

        /**
         * The id names the action in the navigation graph, and that action decides the
         * destination.
         */
        @Override
        public int getActionId() { return R.id.action_phone_to_sms_code; }
    }
}
