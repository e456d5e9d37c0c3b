/*
 * Binds the dialog_all_sms layout to a copy button and a text view showing text. The inflate
 * methods produce the view tree and hand it to bind. bind either returns an object whose fields
 * are both set or throws naming the missing id.
 */
package com.brivovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovex.app.R;

public final class DialogAllSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final TextView smsJsonText;

  /**
   * Private so that only bind, after finding both views, can create an instance.
   */
  private DialogAllSmsBinding(@NonNull LinearLayout rootView, @NonNull Button copyButton,
      @NonNull TextView smsJsonText) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.smsJsonText = smsJsonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate addView call, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_all_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Two lookups in order. If copyButton is absent, the break happens before smsJsonText is
    // searched, so the error always names the first gap.
    missingId: {
      id = R.id.copyButton;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.smsJsonText;
      TextView smsJsonText = ViewBindings.findChildViewById(rootView, id);
      if (smsJsonText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type fails
      // here instead of at a field access.
      return new DialogAllSmsBinding((LinearLayout) rootView, copyButton, smsJsonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
