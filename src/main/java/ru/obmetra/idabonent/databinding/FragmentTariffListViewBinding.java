/*
 * Holds direct references to the tariff list screen's root ConstraintLayout, title, toolbar, list
 * and nested progress binding. inflate builds the layout and hands its root to bind, and bind can
 * also take a root that is already inflated. bind finds each required child by ID in a fixed order
 * and either returns an instance with every field set or throws.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class FragmentTariffListViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomLoaderViewBinding tariffListProgressView;

  @NonNull
  public final TextView tariffListTitleView;

  @NonNull
  public final Toolbar tariffListToolbarView;

  @NonNull
  public final RecyclerView tariffListView;

  /**
   * Parameter order (title, toolbar, root, list, progress) differs from field order, and bind
   * relies on this order, so both must change together.
   */
  public FragmentTariffListViewBinding(@NonNull TextView tariffListTitleView,
      @NonNull Toolbar tariffListToolbarView, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tariffListView,
      @NonNull CustomLoaderViewBinding tariffListProgressView) {
    this.rootView = rootView;
    this.tariffListProgressView = tariffListProgressView;
    this.tariffListTitleView = tariffListTitleView;
    this.tariffListToolbarView = tariffListToolbarView;
    this.tariffListView = tariffListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTariffListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTariffListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attachToParent then adds
    // the root itself, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tariff_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTariffListViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if a required view is missing.
    int id;
    missingId: {
      id = R.id.tariff_list_progress_view;
      View tariffListProgressView = ViewBindings.findChildViewById(rootView, id);
      if (tariffListProgressView == null) {
        break missingId;
      }
      // The progress child is passed through CustomLoaderViewBinding.bind, so the field holds that
      // binding, not the raw view.
      CustomLoaderViewBinding binding_tariffListProgressView = CustomLoaderViewBinding.bind(tariffListProgressView);

      id = R.id.tariff_list_title_view;
      TextView tariffListTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tariffListTitleView == null) {
        break missingId;
      }

      id = R.id.tariff_list_toolbar_view;
      Toolbar tariffListToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (tariffListToolbarView == null) {
        break missingId;
      }

      id = R.id.tariff_list_view;
      RecyclerView tariffListView = ViewBindings.findChildViewById(rootView, id);
      if (tariffListView == null) {
        break missingId;
      }

      return new FragmentTariffListViewBinding(tariffListTitleView, tariffListToolbarView,
          (ConstraintLayout) rootView, tariffListView, binding_tariffListProgressView);
    }
    // id still holds the failed lookup, since each step sets it before searching: if the toolbar
    // is absent, the message names tariff_list_toolbar_view in package:id/name form. Only the
    // first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
