/*
 * Builds the navigation from the porting phone screen to the code screen. The factory returns an
 * ActionToSendCode, and MnpSendCodeFragmentArgs.fromBundle reads its bundle back under the same
 * "phone" key.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.obmetra.idabonent.R;

/**
 * Navigation actions available from the phone screen of the number porting.
 */
public class MnpConfirmPhoneFragmentDirections {
    @NonNull
    public static ActionToSendCode actionToSendCode(@NonNull String phone) {
        return new ActionToSendCode(phone);
    }

    /**
     * Action to the code screen. It carries the number to port under the key "phone".
     */
    public static class ActionToSendCode implements NavDirections {
        private final String phone;

        public ActionToSendCode(@NonNull String phone) {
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
        public int getActionId() { return R.id.action_to_send_code; }
    }
}
