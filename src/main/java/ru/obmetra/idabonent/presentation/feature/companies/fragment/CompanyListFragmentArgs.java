/*
 * Reads the company id the list screen was opened with from a Bundle. fromBundle is the only way
 * to make an instance.
 */
package ru.obmetra.idabonent.presentation.feature.companies.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Holds the single argument idCurrentCompany; a missing key reads as 0.
 */
public class CompanyListFragmentArgs implements NavArgs {
  private final int idCurrentCompany;

  private CompanyListFragmentArgs(int idCurrentCompany) {
    this.idCurrentCompany = idCurrentCompany;
  }

  @NonNull
  public static CompanyListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(CompanyListFragmentArgs.class.getClassLoader());
    // The key is not checked. A bundle without it gives 0, the same default the activity args
    // builder uses.
    return new CompanyListFragmentArgs(bundle.getInt("idCurrentCompany", 0));
  }

  public int getIdCurrentCompany() {
    return idCurrentCompany;
  }
}
