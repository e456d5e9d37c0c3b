/*
 * Gives typed, final references to the views of the login layout, so callers need no findViewById
 * calls of their own. Both inflate overloads build the view tree from R.layout.activity_login and
 * pass its root to bind. bind looks up fifteen children by id and constructs the binding only when
 * every lookup succeeds. The first missing id stops it with a NullPointerException that names that
 * id, so a binding object, once obtained, never holds a null view. getRoot returns the root
 * ConstraintLayout, which a caller can pass to setContentView or add to a container.
 */
package com.brivovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovex.app.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox agreementCheckBox;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final TextView agreementPrefixText;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final ConstraintLayout phoneInputLayout;

  @NonNull
  public final TextView privacyPolicyLink;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final TextView separatorText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView userAgreementLink;

  @NonNull
  public final EditText verificationCodeEditText;

  @NonNull
  public final ConstraintLayout verificationCodeLayout;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox agreementCheckBox, @NonNull LinearLayout agreementLayout,
      @NonNull TextView agreementPrefixText, @NonNull TextView countryCodeText,
      @NonNull View divider, @NonNull TextView loginButton, @NonNull EditText phoneEditText,
      @NonNull ConstraintLayout phoneInputLayout, @NonNull TextView privacyPolicyLink,
      @NonNull TextView sendCodeButton, @NonNull TextView separatorText,
      @NonNull TextView titleText, @NonNull TextView userAgreementLink,
      @NonNull EditText verificationCodeEditText, @NonNull ConstraintLayout verificationCodeLayout) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.agreementLayout = agreementLayout;
    this.agreementPrefixText = agreementPrefixText;
    this.countryCodeText = countryCodeText;
    this.divider = divider;
    this.loginButton = loginButton;
    this.phoneEditText = phoneEditText;
    this.phoneInputLayout = phoneInputLayout;
    this.privacyPolicyLink = privacyPolicyLink;
    this.sendCodeButton = sendCodeButton;
    this.separatorText = separatorText;
    this.titleText = titleText;
    this.userAgreementLink = userAgreementLink;
    this.verificationCodeEditText = verificationCodeEditText;
    this.verificationCodeLayout = verificationCodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // turned into LayoutParams and the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With true,
    // LayoutInflater would return the parent rather than the layout root, and bind needs the root.
    // Passing parent still lets the inflater build LayoutParams that match it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A caller that sets attachToParent must pass a non-null parent, because addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id must be assigned before the lookup, not after it. If the two were swapped, a failed
      // lookup would leave the previous view's id in place and the error would name the wrong
      // view.
      id = R.id.agreementCheckBox;
      AppCompatCheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.agreementLayout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.agreementPrefixText;
      TextView agreementPrefixText = ViewBindings.findChildViewById(rootView, id);
      if (agreementPrefixText == null) {
        break missingId;
      }

      id = R.id.countryCodeText;
      TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.loginButton;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phoneInputLayout;
      ConstraintLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.privacyPolicyLink;
      TextView privacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.sendCodeButton;
      TextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.separatorText;
      TextView separatorText = ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.userAgreementLink;
      TextView userAgreementLink = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLink == null) {
        break missingId;
      }

      id = R.id.verificationCodeEditText;
      EditText verificationCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeEditText == null) {
        break missingId;
      }

      id = R.id.verificationCodeLayout;
      ConstraintLayout verificationCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen locals are non-null. The arguments are matched to the
      // constructor by position, and many share the TextView type, so a swap would still compile
      // but bind the wrong views.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreementCheckBox,
          agreementLayout, agreementPrefixText, countryCodeText, divider, loginButton,
          phoneEditText, phoneInputLayout, privacyPolicyLink, sendCodeButton, separatorText,
          titleText, userAgreementLink, verificationCodeEditText, verificationCodeLayout);
    }
    // getResourceName turns the int id back into its full name, so the message reads like "Missing
    // required view with ID: com.brivovex.app:id/loginButton". An id these resources do not know
    // throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
