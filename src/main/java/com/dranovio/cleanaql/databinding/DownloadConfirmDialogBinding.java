/*
 * Inflates the download confirmation dialog layout and keeps its root view along with its cancel
 * and confirm text views, which are looked up by id once when inflate builds the binding.
 */
package com.dranovio.cleanaql.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranovio.cleanaql.R;

public final class DownloadConfirmDialogBinding implements ViewBinding {

  @NonNull
  private final View rootView;
  @NonNull
  public final TextView tvCancel;
  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so instances come only from inflate.
   */
  private DownloadConfirmDialogBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.tvCancel = rootView.findViewById(R.id.tv_cancel);
    this.tvConfirm = rootView.findViewById(R.id.tv_confirm);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // With attachToRoot false, the root is not added to parent, so the caller must attach it or
    // hand it to a dialog.
    return new DownloadConfirmDialogBinding(inflater.inflate(R.layout.download_confirm_dialog, parent, false));
  }
}
