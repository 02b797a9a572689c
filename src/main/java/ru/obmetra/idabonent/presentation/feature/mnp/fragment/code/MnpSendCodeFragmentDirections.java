/*
 * Builds the navigation from the porting code screen to the transfer date screen. The factory
 * returns an ActionToTransferDate, and MnpTransferDateFragmentArgs.fromBundle reads its bundle
 * back under the same "mnp" key.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.code;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.domain.model.mnp.MnpModel;

/**
 * Navigation actions available from the code screen of the number porting.
 */
public class MnpSendCodeFragmentDirections {
    @NonNull
    public static ActionToTransferDate actionToTransferDate(@NonNull MnpModel mnp) {
        return new ActionToTransferDate(mnp);
    }

    /**
     * Action to the transfer date screen. It carries the confirmed porting under the key "mnp".
     */
    public static class ActionToTransferDate implements NavDirections {
        private final MnpModel mnp;

        public ActionToTransferDate(@NonNull MnpModel mnp) {
            // Enforces @NonNull at run time, because Java callers can still pass null. Failing
            // here means the date screen never receives a null porting.
            if (mnp == null) {
                throw new IllegalArgumentException("Argument \"mnp\" is marked as non-null but was passed a null value.");
            }
            this.mnp = mnp;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new bundle is built on every call, so a caller that changes it leaves this action
            // untouched.
            Bundle result = new Bundle();
            // putParcelable accepts MnpModel, so the model is Parcelable. The reader takes it back
            // with getParcelable under the same key.
            result.putParcelable("mnp", mnp);
            return result;
        }

        @Override
        public int getActionId() { return R.id.action_to_transfer_date; }
    }
}
