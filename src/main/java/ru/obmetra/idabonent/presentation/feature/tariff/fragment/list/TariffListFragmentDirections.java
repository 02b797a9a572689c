/*
 * Supplies the navigation actions available from the tariff list screen. The support-selection
 * action is taken from the shared TariffNavigationDirections, while ActionToTariffDetail is
 * defined here and carries one required SelectTariffModel under the key "tariff". That model is
 * checked for null when the action is built or changed, and is only packed into a Bundle when
 * getArguments is called at navigation time. Equality and hashing combine the tariff with the
 * action id.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.fragment.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.TariffNavigationDirections;
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel;

public class TariffListFragmentDirections {
    @NonNull
    public static TariffNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        // The action's id and arguments come entirely from TariffNavigationDirections, so changes
        // to support selection belong there and not here.
        return TariffNavigationDirections.actionToSelectSupport();
    }


    @NonNull
    public static ActionToTariffDetail actionToTariffDetail(
            @NonNull SelectTariffModel tariff) {
        return new ActionToTariffDetail(tariff);
    }

    public static class ActionToTariffDetail implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionToTariffDetail(SelectTariffModel tariff) {
            // Rejecting null here means any action made through this constructor holds a tariff,
            // so getTariff has a value to cast.
            if (tariff == null) {
                throw new IllegalArgumentException("Argument \"tariff\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tariff", tariff);
        }


        /**
         * Replaces the stored tariff under the same key and returns this action so calls can be
         * chained.
         */
        @NonNull
        public ActionToTariffDetail setTariff(
                @NonNull SelectTariffModel tariff) {
            if (tariff == null) {
                throw new IllegalArgumentException("Argument \"tariff\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tariff", tariff);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (arguments.containsKey("tariff")) {
                SelectTariffModel tariff = (SelectTariffModel) arguments.get("tariff");
                // The check is on the declared class SelectTariffModel, not the runtime object,
                // and a null tariff also takes the Parcelable branch. If the class is neither
                // Parcelable nor Serializable, the exception is thrown here at navigation time,
                // not when the action is built.
                if (Parcelable.class.isAssignableFrom(SelectTariffModel.class)
                        || tariff == null) {
                    result.putParcelable("tariff", Parcelable.class.cast(tariff));
                } else if (Serializable.class.isAssignableFrom(SelectTariffModel.class)) {
                    result.putSerializable("tariff", Serializable.class.cast(tariff));
                } else {
                    throw new UnsupportedOperationException(SelectTariffModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return result;
        }

        @Override
        public int getActionId() { return R.id.action_to_tariff_detail; }


        @NonNull
        public SelectTariffModel getTariff() {
            return (SelectTariffModel) arguments.get("tariff");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToTariffDetail that = (ActionToTariffDetail) object;
            // An action holding a tariff never equals one without, even before the values are
            // compared.
            if (arguments.containsKey("tariff") != that.arguments.containsKey("tariff")) {
                return false;
            }
            if (getTariff() != null ? !getTariff().equals(that.getTariff())
                    : that.getTariff() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Mixes the tariff hash with the action id through the usual multiply-by-31 step, so
            // objects that equals treats as equal hash alike.
            result = 31 * result + (getTariff() != null ? getTariff().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionToTariffDetail(actionId=" + getActionId() + "){"
                    + "tariff=" + getTariff()
                    + "}";
        }
    }
}
