/*
 * Holds typed references to the views of the fragment_support_chat_layout resource. Either inflate
 * overload builds the tree from that layout and passes its root to bind, which looks up nine
 * required children by id in a fixed order. Success yields one immutable instance holding them
 * plus the ConstraintLayout root. The chat_progress_view child is wrapped in a
 * CustomLoaderViewBinding rather than stored as a View. A missing child makes bind throw a
 * NullPointerException carrying that child's resource name.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.EmptyView;

public final class FragmentSupportChatLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout chatActionPhotoView;

  @NonNull
  public final ImageView chatActionSendTextView;

  @NonNull
  public final EmptyView chatEmptyView;

  @NonNull
  public final RecyclerView chatListView;

  @NonNull
  public final LinearLayout chatMessageGroupView;

  @NonNull
  public final AutoCompleteTextView chatMessageView;

  /**
   * A nested binding, not a View; it is a different binding class from the loader used by the
   * support-selection binding.
   */
  @NonNull
  public final CustomLoaderViewBinding chatProgressView;

  @NonNull
  public final ProgressBar chatSendFileProgressView;

  @NonNull
  public final Toolbar chatToolbarView;

  /**
   * Takes all references unchecked; only bind guarantees they are non-null.
   */
  public FragmentSupportChatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout chatActionPhotoView, @NonNull ImageView chatActionSendTextView,
      @NonNull EmptyView chatEmptyView, @NonNull RecyclerView chatListView,
      @NonNull LinearLayout chatMessageGroupView, @NonNull AutoCompleteTextView chatMessageView,
      @NonNull CustomLoaderViewBinding chatProgressView,
      @NonNull ProgressBar chatSendFileProgressView, @NonNull Toolbar chatToolbarView) {
    this.rootView = rootView;
    this.chatActionPhotoView = chatActionPhotoView;
    this.chatActionSendTextView = chatActionSendTextView;
    this.chatEmptyView = chatEmptyView;
    this.chatListView = chatListView;
    this.chatMessageGroupView = chatMessageGroupView;
    this.chatMessageView = chatMessageView;
    this.chatProgressView = chatProgressView;
    this.chatSendFileProgressView = chatSendFileProgressView;
    this.chatToolbarView = chatToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params until a caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root even when a parent is
    // given; addView then attaches it only if asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_support_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a ConstraintLayout; the cast on success throws ClassCastException for
   * any other root type.
   */
  @NonNull
  public static FragmentSupportChatLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out to the error below with its id.
    int id;
    missingId: {
      // Each id is written before its lookup, so after a break it names the child that failed. If
      // only the toolbar were missing, eight lookups would succeed first and id would end as
      // chat_toolbar_view.
      id = R.id.chat_action_photo_view;
      LinearLayout chatActionPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (chatActionPhotoView == null) {
        break missingId;
      }

      id = R.id.chat_action_send_text_view;
      ImageView chatActionSendTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatActionSendTextView == null) {
        break missingId;
      }

      id = R.id.chat_empty_view;
      EmptyView chatEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (chatEmptyView == null) {
        break missingId;
      }

      id = R.id.chat_list_view;
      RecyclerView chatListView = ViewBindings.findChildViewById(rootView, id);
      if (chatListView == null) {
        break missingId;
      }

      id = R.id.chat_message_group_view;
      LinearLayout chatMessageGroupView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageGroupView == null) {
        break missingId;
      }

      id = R.id.chat_message_view;
      // The result is cast to AutoCompleteTextView, so a plain EditText under this id would throw
      // ClassCastException rather than report a missing view.
      AutoCompleteTextView chatMessageView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageView == null) {
        break missingId;
      }

      id = R.id.chat_progress_view;
      // Fetched as a plain View because only the nested binding keeps a typed reference to it.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives an existing child.
      CustomLoaderViewBinding chatProgressView = CustomLoaderViewBinding.bind(progress);

      id = R.id.chat_send_file_progress_view;
      ProgressBar chatSendFileProgressView = ViewBindings.findChildViewById(rootView, id);
      if (chatSendFileProgressView == null) {
        break missingId;
      }

      id = R.id.chat_toolbar_view;
      Toolbar chatToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (chatToolbarView == null) {
        break missingId;
      }

      return new FragmentSupportChatLayoutBinding((ConstraintLayout) rootView, chatActionPhotoView,
          chatActionSendTextView, chatEmptyView, chatListView, chatMessageGroupView, chatMessageView,
          chatProgressView, chatSendFileProgressView, chatToolbarView);
    }
    // Only reached through a break; the successful path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
