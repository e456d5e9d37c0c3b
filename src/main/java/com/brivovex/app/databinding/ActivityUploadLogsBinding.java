/*
 * Gives typed access to the seven widgets of the activity_upload_logs layout, so callers need no
 * repeated id lookups. Both inflate methods build the view tree and then pass it to bind. A caller
 * can also pass an already inflated root to bind directly. bind looks up each widget by id in a
 * fixed order and builds the object only when all are present; otherwise it throws and names the
 * first missing id.
 */
package com.brivovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovex.app.R;

public final class ActivityUploadLogsBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the root it receives to LinearLayout, so this layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch autoUploadSwitch;

  @NonNull
  public final Button clearLogsButton;

  @NonNull
  public final RecyclerView logsRecyclerView;

  @NonNull
  public final Button manualUploadButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, after every widget has been found.
   */
  private ActivityUploadLogsBinding(@NonNull LinearLayout rootView,
      @NonNull Switch autoUploadSwitch, @NonNull Button clearLogsButton,
      @NonNull RecyclerView logsRecyclerView, @NonNull Button manualUploadButton,
      @NonNull ProgressBar progressBar, @NonNull TextView statusTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.autoUploadSwitch = autoUploadSwitch;
    this.clearLogsButton = clearLogsButton;
    this.logsRecyclerView = logsRecyclerView;
    this.manualUploadButton = manualUploadButton;
    this.progressBar = progressBar;
    this.statusTextView = statusTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view. Adding happens separately below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_upload_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadLogsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first absent widget. For
    // example, if progressBar is missing, statusTextView and toolbar are never searched and the
    // message names progressBar's id.
    missingId: {
      id = R.id.autoUploadSwitch;
      Switch autoUploadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadSwitch == null) {
        break missingId;
      }

      id = R.id.clearLogsButton;
      Button clearLogsButton = ViewBindings.findChildViewById(rootView, id);
      if (clearLogsButton == null) {
        break missingId;
      }

      id = R.id.logsRecyclerView;
      RecyclerView logsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (logsRecyclerView == null) {
        break missingId;
      }

      id = R.id.manualUploadButton;
      Button manualUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (manualUploadButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityUploadLogsBinding((LinearLayout) rootView, autoUploadSwitch,
          clearLogsButton, logsRecyclerView, manualUploadButton, progressBar, statusTextView,
          toolbar);
    }
    // Reached only by a break. Turns the numeric id into its resource name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
