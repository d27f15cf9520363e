/*
 * Declares the abstract data-binding type for fragment_dialog_download_app. It has no view fields,
 * only a bindable DownloadAppVM. The inflate and bind overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the component overloads, which inflate or
 * bind R.layout.fragment_dialog_download_app through ViewDataBinding. setVm is abstract, and getVm
 * returns what the concrete subclass last stored in mVm.
 */
package com.privalix.androidnativermg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privalix.androidnativermg.R;
import com.privalix.androidnativermg.ui.dialog.download.DownloadAppVM;

public abstract class FragmentDialogDownloadAppBinding extends ViewDataBinding {
  /**
   * The only state this type holds; it is null until setVm is called.
   */
  @Bindable
  protected DownloadAppVM mVm;

  protected FragmentDialogDownloadAppBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable DownloadAppVM vm);

  @Nullable
  public DownloadAppVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentDialogDownloadAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the parent and attachToRoot straight through, so with attachToRoot true the view is
    // added to root during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogDownloadAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogDownloadAppBinding>inflateInternal(inflater, R.layout.fragment_dialog_download_app, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogDownloadAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogDownloadAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root is returned detached.
    return ViewDataBinding.<FragmentDialogDownloadAppBinding>inflateInternal(inflater, R.layout.fragment_dialog_download_app, null, false, component);
  }

  public static FragmentDialogDownloadAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogDownloadAppBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view given must be the root of a fragment_dialog_download_app layout for the cast to
    // hold.
    return (FragmentDialogDownloadAppBinding)bind(component, view, R.layout.fragment_dialog_download_app);
  }
}
