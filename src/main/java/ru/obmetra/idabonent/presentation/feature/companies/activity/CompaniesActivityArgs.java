/*
 * Packs the current company id for launching the companies activity. A Builder collects the value,
 * build makes the immutable args, and toBundle writes them as extras under "idCurrentCompany".
 */
package ru.obmetra.idabonent.presentation.feature.companies.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Holds the single argument idCurrentCompany, 0 when none is chosen yet. The companies screen reads
 * it back from the activity extras with CompanyListFragmentArgs.
 */
public class CompaniesActivityArgs implements NavArgs {
  private final int idCurrentCompany;

  private CompaniesActivityArgs(int idCurrentCompany) {
    this.idCurrentCompany = idCurrentCompany;
  }

  public int getIdCurrentCompany() {
    return idCurrentCompany;
  }

  @NonNull
  public Bundle toBundle() {
    // The key matches the one CompanyListFragmentArgs.fromBundle reads, so the value passes
    // through unchanged.
    Bundle result = new Bundle();
    result.putInt("idCurrentCompany", idCurrentCompany);
    return result;
  }

  public static final class Builder {
    /**
     * The default is 0, so calling build without the setter yields 0.
     */
    private int idCurrentCompany = 0;

    public Builder() {
    }

    @NonNull
    public CompaniesActivityArgs build() {
      return new CompaniesActivityArgs(idCurrentCompany);
    }

    @NonNull
    public Builder setIdCurrentCompany(int idCurrentCompany) {
      this.idCurrentCompany = idCurrentCompany;
      return this;
    }
  }
}
