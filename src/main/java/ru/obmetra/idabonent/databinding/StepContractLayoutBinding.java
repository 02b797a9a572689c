/*
 * Binds the step_contract_layout layout to typed references for its four views and a nested
 * loading binding. inflate creates the layout, optionally adds it to a parent and passes the
 * layout's root to bind. bind looks up five children in order and either builds the binding or
 * throws a NullPointerException naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class StepContractLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView contractContentView;
    /**
     * Holds a nested binding over the loading child, not the child View itself.
     */
    @NonNull
    public final CustomLoaderBackgroundViewBinding contractLoadingView;
    @NonNull
    public final TextView contractNextView;
    @NonNull
    public final TextView contractTitleView;
    @NonNull
    public final Toolbar contractToolbarView;

    public StepContractLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contractContentView,
            @NonNull CustomLoaderBackgroundViewBinding contractLoadingView, @NonNull TextView contractNextView,
            @NonNull TextView contractTitleView, @NonNull Toolbar contractToolbarView) {
        this.rootView = rootView;
        this.contractContentView = contractContentView;
        this.contractLoadingView = contractLoadingView;
        this.contractNextView = contractNextView;
        this.contractTitleView = contractTitleView;
        this.contractToolbarView = contractToolbarView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StepContractLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies LayoutParams during inflation and attaching is a separate addView,
     * so bind always receives the layout's own root; a true attachToParent needs a non-null
     * parent.
     */
    @NonNull
    public static StepContractLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.step_contract_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StepContractLayoutBinding bind(@NonNull View rootView) {
        // Any missing required view leaves the block; its ID is then reported.
        int id;
        // id is set before each lookup, so on break it names the view that failed. For example, a
        // missing contract_next_view stops binding after two successful lookups, content and
        // loading, and that ID is reported.
        missingId: {
            id = R.id.contract_content_view;
            TextView contractContentView = ViewBindings.findChildViewById(rootView, id);
            if (contractContentView == null) {
                break missingId;
            }

            id = R.id.contract_loading_view;
            View contractLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (contractLoadingView == null) {
                break missingId;
            }
            // Built only once the loading child is known to be non-null; if any later lookup
            // fails, this nested binding is discarded along with the rest.
            CustomLoaderBackgroundViewBinding binding_contractLoadingView = CustomLoaderBackgroundViewBinding.bind(contractLoadingView);

            id = R.id.contract_next_view;
            TextView contractNextView = ViewBindings.findChildViewById(rootView, id);
            if (contractNextView == null) {
                break missingId;
            }

            id = R.id.contract_title_view;
            TextView contractTitleView = ViewBindings.findChildViewById(rootView, id);
            if (contractTitleView == null) {
                break missingId;
            }

            id = R.id.contract_toolbar_view;
            Toolbar contractToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (contractToolbarView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the root cast requires the inflated
            // root to be a ConstraintLayout.
            return new StepContractLayoutBinding((ConstraintLayout) rootView, contractContentView,
                    binding_contractLoadingView, contractNextView, contractTitleView, contractToolbarView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the full resource name of the first absent
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
