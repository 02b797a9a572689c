/*
 * Wraps a layout whose root is itself a FragmentContainerView and exposes that container. Both
 * inflate overloads end in bind, which looks up no children and only casts the root.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.obmetra.idabonent.R;

public final class ActivityWebHostViewBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * Holds the same object as rootView, because bind passes the root in for both fields.
   */
  @NonNull
  public final FragmentContainerView webAbonentHostFragment;

  public ActivityWebHostViewBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView webAbonentHostFragment) {
    this.rootView = rootView;
    this.webAbonentHostFragment = webAbonentHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebHostViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebHostViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root is returned and parent only supplies layout
    // params. Attaching is then done by hand, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_web_host_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebHostViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    FragmentContainerView webAbonentHostFragment = (FragmentContainerView) rootView;

    return new ActivityWebHostViewBinding((FragmentContainerView) rootView,
        webAbonentHostFragment);
  }
}
