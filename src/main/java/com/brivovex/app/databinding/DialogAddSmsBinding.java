/*
 * Binds the dialog_add_sms layout to three typed fields: two text inputs and a button. The inflate
 * methods build the view tree and pass it to bind. bind checks each id in turn and either returns
 * the finished object or throws for the first view it cannot find.
 */
package com.brivovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovex.app.R;

public final class DialogAddSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText exampleText;

  @NonNull
  public final Button getJsonButton;

  @NonNull
  public final EditText jsonInput;

  /**
   * Private, so bind is the only way to create an instance and every field is known to be
   * non-null.
   */
  private DialogAddSmsBinding(@NonNull LinearLayout rootView, @NonNull EditText exampleText,
      @NonNull Button getJsonButton, @NonNull EditText jsonInput) {
    this.rootView = rootView;
    this.exampleText = exampleText;
    this.getJsonButton = getJsonButton;
    this.jsonInput = jsonInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. When attachToParent is true, the root is
    // added on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order exampleText, getJsonButton, jsonInput. If getJsonButton is absent,
    // jsonInput is never searched and id still holds getJsonButton's id at the break.
    missingId: {
      id = R.id.exampleText;
      EditText exampleText = ViewBindings.findChildViewById(rootView, id);
      if (exampleText == null) {
        break missingId;
      }

      id = R.id.getJsonButton;
      Button getJsonButton = ViewBindings.findChildViewById(rootView, id);
      if (getJsonButton == null) {
        break missingId;
      }

      id = R.id.jsonInput;
      EditText jsonInput = ViewBindings.findChildViewById(rootView, id);
      if (jsonInput == null) {
        break missingId;
      }

      return new DialogAddSmsBinding((LinearLayout) rootView, exampleText, getJsonButton,
          jsonInput);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
