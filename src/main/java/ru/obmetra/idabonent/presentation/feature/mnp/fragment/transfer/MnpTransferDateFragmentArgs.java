/*
 * Reads the transfer date screen's navigation argument from a Bundle. The constructor is private,
 * so fromBundle is the only way to build an instance.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ru.obmetra.idabonent.domain.model.mnp.MnpModel;

/**
 * One required, non-null argument "mnp": the porting whose transfer date is picked.
 */
public class MnpTransferDateFragmentArgs implements NavArgs {
  private final MnpModel mnp;

  private MnpTransferDateFragmentArgs(@NonNull MnpModel mnp) {
    this.mnp = mnp;
  }

  @NonNull
  public static MnpTransferDateFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // The class loader is set before reading, so getParcelable can rebuild MnpModel with this
    // app's classes.
    bundle.setClassLoader(MnpTransferDateFragmentArgs.class.getClassLoader());
    // Both checks throw IllegalArgumentException. containsKey tells a missing key apart from a key
    // that is present but mapped to null.
    if (!bundle.containsKey("mnp")) {
      throw new IllegalArgumentException("Required argument \"mnp\" is missing and does not have an android:defaultValue");
    }
    MnpModel mnp = bundle.getParcelable("mnp");
    if (mnp == null) {
      throw new IllegalArgumentException("Argument \"mnp\" is marked as non-null but was passed a null value.");
    }
    return new MnpTransferDateFragmentArgs(mnp);
  }

  @NonNull
  public MnpModel getMnp() {
    return mnp;
  }
}
