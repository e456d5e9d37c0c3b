/*
 * Binds the item_sms layout, a card holding a logo image, three text views, a content container
 * and a cancel button, to typed fields. Unlike the other bindings, its root is a MaterialCardView.
 * The inflate methods build the tree and pass it to bind. bind checks the six ids in order and
 * returns the object or throws naming the first missing one.
 */
package com.brivovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.brivovex.app.R;

public final class ItemSmsBinding implements ViewBinding {
  /**
   * Card root; getRoot returns it as a MaterialCardView, so callers can use card methods without a
   * cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView suggestText;

  @NonNull
  public final TextView suggestionText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind with all six views already found.
   */
  private ItemSmsBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton cancelButton,
      @NonNull LinearLayout contentContainer, @NonNull ImageView logoImage,
      @NonNull TextView suggestText, @NonNull TextView suggestionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentContainer = contentContainer;
    this.logoImage = logoImage;
    this.suggestText = suggestText;
    this.suggestionText = suggestionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card gets no container layout params; list rows would normally use the
    // three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching. When attachToParent is true, the root is added
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so the first null result decides the reported id. For example,
    // a missing suggestText skips suggestionText and titleText.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.suggestText;
      TextView suggestText = ViewBindings.findChildViewById(rootView, id);
      if (suggestText == null) {
        break missingId;
      }

      id = R.id.suggestionText;
      TextView suggestionText = ViewBindings.findChildViewById(rootView, id);
      if (suggestionText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a MaterialCardView; a plain LinearLayout
      // root would fail here.
      return new ItemSmsBinding((MaterialCardView) rootView, cancelButton, contentContainer,
          logoImage, suggestText, suggestionText, titleText);
    }
    // Only reached through a break. Gives the missing id's resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
