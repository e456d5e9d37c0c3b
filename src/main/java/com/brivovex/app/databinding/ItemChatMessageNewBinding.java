/*
 * Binds the item_chat_message_new layout, whose LinearLayout root holds ten views in two parts.
 * One part is a user message layout with its text. The other is an AI message layout with its
 * text, an action row of copy, like and dislike image buttons, and an app jump layout with a
 * button container. The inflate methods build the tree and call bind. bind checks all ten ids and
 * either returns the filled object or throws naming the first missing id.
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

public final class ItemChatMessageNewBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; the cast in bind means it must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The LinearLayout fields are containers. A caller can toggle their visibility or add children
   * to them, so their type matters beyond lookup.
   */
  @NonNull
  public final LinearLayout aiActionButtonsLayout;

  @NonNull
  public final LinearLayout aiMessageLayout;

  @NonNull
  public final TextView aiMessageText;

  @NonNull
  public final LinearLayout appButtonsContainer;

  @NonNull
  public final LinearLayout appJumpLayout;

  @NonNull
  public final ImageButton copyButton;

  @NonNull
  public final ImageButton dislikeButton;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final LinearLayout userMessageLayout;

  @NonNull
  public final TextView userMessageText;

  /**
   * Private constructor; only bind calls it, after confirming all ten views exist.
   */
  private ItemChatMessageNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aiActionButtonsLayout, @NonNull LinearLayout aiMessageLayout,
      @NonNull TextView aiMessageText, @NonNull LinearLayout appButtonsContainer,
      @NonNull LinearLayout appJumpLayout, @NonNull ImageButton copyButton,
      @NonNull ImageButton dislikeButton, @NonNull ImageButton likeButton,
      @NonNull LinearLayout userMessageLayout, @NonNull TextView userMessageText) {
    this.rootView = rootView;
    this.aiActionButtonsLayout = aiActionButtonsLayout;
    this.aiMessageLayout = aiMessageLayout;
    this.aiMessageText = aiMessageText;
    this.appButtonsContainer = appButtonsContainer;
    this.appJumpLayout = appJumpLayout;
    this.copyButton = copyButton;
    this.dislikeButton = dislikeButton;
    this.likeButton = likeButton;
    this.userMessageLayout = userMessageLayout;
    this.userMessageText = userMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container-derived layout params. For list rows, the three-argument
    // overload with the list's parent keeps the sizes the layout declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching. Attaching happens below only when asked, and it
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_message_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow alphabetical id order, not screen order. If copyButton is missing, the five
    // views before it are found, the four after it are never searched, and the error names
    // copyButton's id.
    missingId: {
      id = R.id.aiActionButtonsLayout;
      LinearLayout aiActionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiActionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.aiMessageLayout;
      LinearLayout aiMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiMessageLayout == null) {
        break missingId;
      }

      id = R.id.aiMessageText;
      TextView aiMessageText = ViewBindings.findChildViewById(rootView, id);
      if (aiMessageText == null) {
        break missingId;
      }

      id = R.id.appButtonsContainer;
      LinearLayout appButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (appButtonsContainer == null) {
        break missingId;
      }

      id = R.id.appJumpLayout;
      LinearLayout appJumpLayout = ViewBindings.findChildViewById(rootView, id);
      if (appJumpLayout == null) {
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

      id = R.id.userMessageLayout;
      LinearLayout userMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (userMessageLayout == null) {
        break missingId;
      }

      id = R.id.userMessageText;
      TextView userMessageText = ViewBindings.findChildViewById(rootView, id);
      if (userMessageText == null) {
        break missingId;
      }

      // Ten views are passed in constructor order. Swapping two of the same type would still
      // compile, so the order must match the parameter list.
      return new ItemChatMessageNewBinding((LinearLayout) rootView, aiActionButtonsLayout,
          aiMessageLayout, aiMessageText, appButtonsContainer, appJumpLayout, copyButton,
          dislikeButton, likeButton, userMessageLayout, userMessageText);
    }
    // Reached only by a break. Converts the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
