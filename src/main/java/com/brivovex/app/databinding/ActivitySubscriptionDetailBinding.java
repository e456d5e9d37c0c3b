/*
 * Binds the subscription detail layout, whose root is a LinearLayout, to twenty typed view fields.
 * They cover the action buttons, the cancellation, fee, renewal and next-charge rows, a chat list
 * with its message input and send button, and a scroll container. Both inflate overloads create
 * R.layout.activity_subscription_detail and hand the root to bind. bind fetches each child by id
 * in alphabetical order and throws a NullPointerException with the first missing id's name instead
 * of returning a partial binding.
 */
package com.brivovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.brivovex.app.R;

public final class ActivitySubscriptionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionButtonsLayout;

  /**
   * Declared as AppCompatImageButton, while sendButton is a plain ImageButton. Both come from the
   * same generic lookup, which yields whatever type the receiving local declares.
   */
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout cancellationContainer;

  @NonNull
  public final TextView cancellationPath;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final MaterialButton detailsButton;

  @NonNull
  public final LinearLayout feeContainer;

  @NonNull
  public final TextView feeInfo;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout nextChargeContainer;

  @NonNull
  public final LinearLayout renewalContainer;

  @NonNull
  public final TextView renewalPeriod;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView suggestText;

  @NonNull
  public final TextView titleText;

  /**
   * Declared as a TextView, so it is not an androidx Toolbar and cannot be given to
   * setSupportActionBar.
   */
  @NonNull
  public final TextView toolbar;

  /**
   * Only bind calls this, after checking all twenty arguments for null.
   */
  private ActivitySubscriptionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionButtonsLayout, @NonNull AppCompatImageButton backButton,
      @NonNull MaterialButton cancelButton, @NonNull LinearLayout cancellationContainer,
      @NonNull TextView cancellationPath, @NonNull RecyclerView chatRecyclerView,
      @NonNull MaterialButton detailsButton, @NonNull LinearLayout feeContainer,
      @NonNull TextView feeInfo, @NonNull ImageView logoImage, @NonNull EditText messageInput,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout nextChargeContainer,
      @NonNull LinearLayout renewalContainer, @NonNull TextView renewalPeriod,
      @NonNull ImageButton sendButton, @NonNull TextView startTime, @NonNull TextView suggestText,
      @NonNull TextView titleText, @NonNull TextView toolbar) {
    this.rootView = rootView;
    this.actionButtonsLayout = actionButtonsLayout;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.cancellationContainer = cancellationContainer;
    this.cancellationPath = cancellationPath;
    this.chatRecyclerView = chatRecyclerView;
    this.detailsButton = detailsButton;
    this.feeContainer = feeContainer;
    this.feeInfo = feeInfo;
    this.logoImage = logoImage;
    this.messageInput = messageInput;
    this.nestedScrollView = nestedScrollView;
    this.nextChargeContainer = nextChargeContainer;
    this.renewalContainer = renewalContainer;
    this.renewalPeriod = renewalPeriod;
    this.sendButton = sendButton;
    this.startTime = startTime;
    this.suggestText = suggestText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, narrowing the View return type declared by
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. With attachToRoot true the inflater would return parent,
    // and bind would then search that parent and cast it to LinearLayout instead of the new root.
    View root = inflater.inflate(R.layout.activity_subscription_detail, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, any lookup failure in bind surfaces here with the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still holds the id that returned
      // null. For example, it holds R.id.feeInfo when feeContainer was found but feeInfo was not.
      id = R.id.actionButtonsLayout;
      LinearLayout actionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancellationContainer;
      LinearLayout cancellationContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancellationContainer == null) {
        break missingId;
      }

      id = R.id.cancellationPath;
      TextView cancellationPath = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPath == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      MaterialButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.feeContainer;
      LinearLayout feeContainer = ViewBindings.findChildViewById(rootView, id);
      if (feeContainer == null) {
        break missingId;
      }

      id = R.id.feeInfo;
      TextView feeInfo = ViewBindings.findChildViewById(rootView, id);
      if (feeInfo == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nextChargeContainer;
      LinearLayout nextChargeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextChargeContainer == null) {
        break missingId;
      }

      id = R.id.renewalContainer;
      LinearLayout renewalContainer = ViewBindings.findChildViewById(rootView, id);
      if (renewalContainer == null) {
        break missingId;
      }

      id = R.id.renewalPeriod;
      TextView renewalPeriod = ViewBindings.findChildViewById(rootView, id);
      if (renewalPeriod == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.suggestText;
      TextView suggestText = ViewBindings.findChildViewById(rootView, id);
      if (suggestText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TextView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All twenty views have been found at this point. The arguments are matched to the
      // constructor by position, and many share the TextView or LinearLayout type, so a reordering
      // would compile and quietly bind the wrong views.
      return new ActivitySubscriptionDetailBinding((LinearLayout) rootView, actionButtonsLayout,
          backButton, cancelButton, cancellationContainer, cancellationPath, chatRecyclerView,
          detailsButton, feeContainer, feeInfo, logoImage, messageInput, nestedScrollView,
          nextChargeContainer, renewalContainer, renewalPeriod, sendButton, startTime, suggestText,
          titleText, toolbar);
    }
    // getResourceName converts the failing int id into a readable name such as
    // "com.brivovex.app:id/messageInput" for the exception text. The id must belong to this app's
    // resources or this call throws Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
