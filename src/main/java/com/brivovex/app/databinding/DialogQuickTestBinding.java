/*
 * Binds the dialog_quick_test layout: a title text view and four buttons, held in final fields on
 * a LinearLayout root. The inflate overloads build the tree and defer to bind. bind resolves the
 * five ids in order and returns the object only if all exist; otherwise it throws with the name of
 * the first missing id.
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

public final class DialogQuickTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four button fields match the ids btn_open_alipay, btn_open_alipay_renewal, btn_open_wechat
   * and btn_open_wechat_renewal, in that order.
   */
  @NonNull
  public final Button btnOpenAlipay;

  @NonNull
  public final Button btnOpenAlipayRenewal;

  @NonNull
  public final Button btnOpenWechat;

  @NonNull
  public final Button btnOpenWechatRenewal;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Private so that every instance comes from bind with all five views already verified.
   */
  private DialogQuickTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpenAlipay,
      @NonNull Button btnOpenAlipayRenewal, @NonNull Button btnOpenWechat,
      @NonNull Button btnOpenWechatRenewal, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnOpenAlipay = btnOpenAlipay;
    this.btnOpenAlipayRenewal = btnOpenAlipayRenewal;
    this.btnOpenWechat = btnOpenWechat;
    this.btnOpenWechatRenewal = btnOpenWechatRenewal;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. When attachToParent is true, the next step adds
    // the root, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_quick_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so whichever search first returns null is the id that
    // reaches the error path. For example, a missing btn_open_wechat stops the search before
    // btn_open_wechat_renewal and dialogTitle.
    missingId: {
      id = R.id.btn_open_alipay;
      Button btnOpenAlipay = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAlipay == null) {
        break missingId;
      }

      id = R.id.btn_open_alipay_renewal;
      Button btnOpenAlipayRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAlipayRenewal == null) {
        break missingId;
      }

      id = R.id.btn_open_wechat;
      Button btnOpenWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWechat == null) {
        break missingId;
      }

      id = R.id.btn_open_wechat_renewal;
      Button btnOpenWechatRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWechatRenewal == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Arguments go in the constructor's order; the cast needs a LinearLayout root.
      return new DialogQuickTestBinding((LinearLayout) rootView, btnOpenAlipay,
          btnOpenAlipayRenewal, btnOpenWechat, btnOpenWechatRenewal, dialogTitle);
    }
    // Only reached through a break. The id is turned into a resource name to make the exception
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
