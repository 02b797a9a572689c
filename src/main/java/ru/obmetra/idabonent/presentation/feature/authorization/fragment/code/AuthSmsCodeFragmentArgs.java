/*
 * Reads the SMS code screen's navigation argument from a Bundle. The constructor is private, so
 * fromBundle is the only way to build an instance.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.code;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * One required, non-null argument "phone": the number the code was sent to.
 */
public class AuthSmsCodeFragmentArgs implements NavArgs {
  private final String phone;

  private AuthSmsCodeFragmentArgs(@NonNull String phone) {
    this.phone = phone;
  }

  @NonNull
  public static AuthSmsCodeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // The class loader is set before reading, so the bundle can unparcel its values with this
    // app's classes.
    bundle.setClassLoader(AuthSmsCodeFragmentArgs.class.getClassLoader());
    // Both checks throw IllegalArgumentException. containsKey tells a missing key apart from a key
    // that is present but mapped to null.
    if (!bundle.containsKey("phone")) {
      throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
    }
    String phone = bundle.getString("phone");
    if (phone == null) {
      throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
    }
    return new AuthSmsCodeFragmentArgs(phone);
  }

  @NonNull
  public String getPhone() {
    return phone;
  }
}
