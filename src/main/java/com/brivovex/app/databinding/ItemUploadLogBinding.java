/*
 * Binds the item_upload_log layout to typed references for its five text views: content, details,
 * event ID, level and time. inflate creates the layout from its resource, attaches it to a parent
 * only on request, and passes the root to bind. bind searches the root's descendants for each
 * required ID in turn. It constructs the binding only when all five are found, so callers can read
 * every public field without null checks.
 */
package com.brivovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovex.app.R;

public final class ItemUploadLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView logContent;

  @NonNull
  public final TextView logDetails;

  @NonNull
  public final TextView logEventId;

  @NonNull
  public final TextView logLevel;

  @NonNull
  public final TextView logTime;

  private ItemUploadLogBinding(@NonNull LinearLayout rootView, @NonNull TextView logContent,
      @NonNull TextView logDetails, @NonNull TextView logEventId, @NonNull TextView logLevel,
      @NonNull TextView logTime) {
    this.rootView = rootView;
    this.logContent = logContent;
    this.logDetails = logDetails;
    this.logEventId = logEventId;
    this.logLevel = logLevel;
    this.logTime = logTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. A non-null parent lets the inflater
    // size the root correctly even though attachment happens separately below.
    View root = inflater.inflate(R.layout.item_upload_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order (content, details, event ID, level, time) and stop at the
    // first miss, with id holding that miss's ID. If logEventId is absent, logLevel and logTime
    // are never searched and the error names logEventId.
    missingId: {
      id = R.id.logContent;
      TextView logContent = ViewBindings.findChildViewById(rootView, id);
      if (logContent == null) {
        break missingId;
      }

      id = R.id.logDetails;
      TextView logDetails = ViewBindings.findChildViewById(rootView, id);
      if (logDetails == null) {
        break missingId;
      }

      id = R.id.logEventId;
      TextView logEventId = ViewBindings.findChildViewById(rootView, id);
      if (logEventId == null) {
        break missingId;
      }

      id = R.id.logLevel;
      TextView logLevel = ViewBindings.findChildViewById(rootView, id);
      if (logLevel == null) {
        break missingId;
      }

      id = R.id.logTime;
      TextView logTime = ViewBindings.findChildViewById(rootView, id);
      if (logTime == null) {
        break missingId;
      }

      // Casting assumes the supplied root is a LinearLayout, matching the type getRoot returns.
      return new ItemUploadLogBinding((LinearLayout) rootView, logContent, logDetails, logEventId,
          logLevel, logTime);
    }
    // getResourceName turns the int ID into its readable resource name for the message. A missing
    // view therefore fails loudly here rather than leaving a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
