/*
 * Exposes the reality-check dialog's three buttons and two text views plus the bound
 * RealityCheckVM, and supplies static ways to obtain the binding for
 * R.layout.fragment_dialog_reality_check. Callers either inflate the layout or bind a view already
 * inflated from it, then pass a model to setVm, which the subclass implements. Overloads without a
 * component use DataBindingUtil's default component. getVm returns the model last stored in mVm,
 * or null if none has been set.
 */
package com.privalix.androidnativermg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privalix.androidnativermg.R;
import com.privalix.androidnativermg.ui.dialog.realitycheck.RealityCheckVM;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentDialogRealityCheckBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnHistory;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final AppCompatTextView txtRealityCheckAmountWagered;

  @NonNull
  public final AppCompatTextView txtRealityCheckTime;

  @Bindable
  protected RealityCheckVM mVm;

  /**
   * Views arrive already cast by the subclass from its mapped array. _localFieldCount is forwarded
   * to ViewDataBinding unchanged.
   */
  protected FragmentDialogRealityCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnContinue, MaterialButton btnHistory,
      MaterialButton btnLogout, AppCompatTextView txtRealityCheckAmountWagered,
      AppCompatTextView txtRealityCheckTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.btnHistory = btnHistory;
    this.btnLogout = btnLogout;
    this.txtRealityCheckAmountWagered = txtRealityCheckAmountWagered;
    this.txtRealityCheckTime = txtRealityCheckTime;
  }

  public abstract void setVm(@Nullable RealityCheckVM vm);

  @Nullable
  public RealityCheckVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentDialogRealityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false keeps the returned root detached, while root, if given, still provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogRealityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogRealityCheckBinding>inflateInternal(inflater, R.layout.fragment_dialog_reality_check, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogRealityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogRealityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated without a parent, so the root view is neither attached nor given
    // container layout parameters.
    return ViewDataBinding.<FragmentDialogRealityCheckBinding>inflateInternal(inflater, R.layout.fragment_dialog_reality_check, null, false, component);
  }

  @NonNull
  public static FragmentDialogRealityCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogRealityCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to come from this layout id, and the result is cast to this binding
    // type.
    return (FragmentDialogRealityCheckBinding)bind(component, view, R.layout.fragment_dialog_reality_check);
  }
}
