/*
 * Wraps the main screen layout in an object whose final fields point at its sixteen named child
 * views. These include the smsList RecyclerView, the AI and batch progress groups and the loading
 * indicator. inflate builds R.layout.activity_main and forwards the root to bind. bind checks each
 * child id in turn and either returns a fully populated binding or throws a NullPointerException
 * naming the first id it could not find. The root is kept separately and returned by getRoot.
 */
package com.brivovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivovex.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton aiAnalyzeButton;

  @NonNull
  public final ProgressBar aiProgressBar;

  @NonNull
  public final LinearLayout aiProgressContainer;

  @NonNull
  public final TextView aiProgressPercent;

  @NonNull
  public final TextView aiProgressText;

  @NonNull
  public final TextView aiProgressTitle;

  @NonNull
  public final LinearLayout batchProgressContainer;

  @NonNull
  public final TextView batchProgressInfo;

  @NonNull
  public final TextView batchProgressText;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final RecyclerView smsList;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way in. Every argument has already been null-checked there, which
   * lets callers use the fields without checks of their own.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton aiAnalyzeButton, @NonNull ProgressBar aiProgressBar,
      @NonNull LinearLayout aiProgressContainer, @NonNull TextView aiProgressPercent,
      @NonNull TextView aiProgressText, @NonNull TextView aiProgressTitle,
      @NonNull LinearLayout batchProgressContainer, @NonNull TextView batchProgressInfo,
      @NonNull TextView batchProgressText, @NonNull TextView emptyView,
      @NonNull ProgressBar loadingIndicator, @NonNull TextView loadingMessage,
      @NonNull ImageButton menuButton, @NonNull RecyclerView smsList,
      @NonNull ConstraintLayout titleBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.aiAnalyzeButton = aiAnalyzeButton;
    this.aiProgressBar = aiProgressBar;
    this.aiProgressContainer = aiProgressContainer;
    this.aiProgressPercent = aiProgressPercent;
    this.aiProgressText = aiProgressText;
    this.aiProgressTitle = aiProgressTitle;
    this.batchProgressContainer = batchProgressContainer;
    this.batchProgressInfo = batchProgressInfo;
    this.batchProgressText = batchProgressText;
    this.emptyView = emptyView;
    this.loadingIndicator = loadingIndicator;
    this.loadingMessage = loadingMessage;
    this.menuButton = menuButton;
    this.smsList = smsList;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very object given to bind, so repeated calls give the same view.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves the caller to place
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asked for it, because attaching
    // would make inflate return parent instead of the new root. The addView below does the
    // attaching, while bind still receives the root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The checks follow the fields in alphabetical order. A layout missing both emptyView and
      // smsList reports emptyView, since its check runs first and the block is left at once.
      id = R.id.aiAnalyzeButton;
      ImageButton aiAnalyzeButton = ViewBindings.findChildViewById(rootView, id);
      if (aiAnalyzeButton == null) {
        break missingId;
      }

      id = R.id.aiProgressBar;
      ProgressBar aiProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (aiProgressBar == null) {
        break missingId;
      }

      id = R.id.aiProgressContainer;
      LinearLayout aiProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiProgressContainer == null) {
        break missingId;
      }

      id = R.id.aiProgressPercent;
      TextView aiProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (aiProgressPercent == null) {
        break missingId;
      }

      id = R.id.aiProgressText;
      TextView aiProgressText = ViewBindings.findChildViewById(rootView, id);
      if (aiProgressText == null) {
        break missingId;
      }

      id = R.id.aiProgressTitle;
      TextView aiProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiProgressTitle == null) {
        break missingId;
      }

      id = R.id.batchProgressContainer;
      LinearLayout batchProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (batchProgressContainer == null) {
        break missingId;
      }

      id = R.id.batchProgressInfo;
      TextView batchProgressInfo = ViewBindings.findChildViewById(rootView, id);
      if (batchProgressInfo == null) {
        break missingId;
      }

      id = R.id.batchProgressText;
      TextView batchProgressText = ViewBindings.findChildViewById(rootView, id);
      if (batchProgressText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loadingMessage;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.smsList;
      RecyclerView smsList = ViewBindings.findChildViewById(rootView, id);
      if (smsList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only reachable when none of the sixteen lookups returned null. The arguments are
      // positional and many share the TextView type, so reordering them would compile yet bind the
      // wrong views.
      return new ActivityMainBinding((ConstraintLayout) rootView, aiAnalyzeButton, aiProgressBar,
          aiProgressContainer, aiProgressPercent, aiProgressText, aiProgressTitle,
          batchProgressContainer, batchProgressInfo, batchProgressText, emptyView, loadingIndicator,
          loadingMessage, menuButton, smsList, titleBar, titleText);
    }
    // The numeric id is mapped back to its resource name for the message, e.g. "Missing required
    // view with ID: com.brivovex.app:id/smsList". The id comes from the last assignment before the
    // break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
