/*
 * Binds the item_message_ai layout: a message text view and a container holding copy, like and
 * dislike image buttons, all under a LinearLayout root. The inflate methods produce the tree and
 * pass it to bind. bind verifies the five ids in a fixed order and returns the object or throws
 * for the first one absent.
 */
package com.brivovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovex.app.R;

public final class ItemMessageAiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container for the three image buttons; the buttons are still found from the root, not from
   * this container.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageButton copyButton;

  @NonNull
  public final ImageButton dislikeButton;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final TextView messageTextView;

  /**
   * Private so that instances exist only after bind has found every view.
   */
  private ItemMessageAiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ImageButton copyButton,
      @NonNull ImageButton dislikeButton, @NonNull ImageButton likeButton,
      @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.copyButton = copyButton;
    this.dislikeButton = dislikeButton;
    this.likeButton = likeButton;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. The root is added to it separately when
    // attachToParent is true, and parent must be non-null then.
    View root = inflater.inflate(R.layout.item_message_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageAiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each assignment to id comes before its lookup, so a failed lookup leaves id pointing at that
    // view. For example, a missing dislikeButton skips likeButton and messageTextView and is the
    // one reported.
    missingId: {
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.copyButton;
      ImageButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.dislikeButton;
      ImageButton dislikeButton = ViewBindings.findChildViewById(rootView, id);
      if (dislikeButton == null) {
        break missingId;
      }

      id = R.id.likeButton;
      ImageButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or a ClassCastException is thrown instead of the
      // missing-view error.
      return new ItemMessageAiBinding((LinearLayout) rootView, buttonContainer, copyButton,
          dislikeButton, likeButton, messageTextView);
    }
    // Converts the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
