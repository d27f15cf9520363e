/*
 * Declares the abstract data-binding type for fragment_dialog_location_required. It exposes the
 * btnNext AppCompatButton and a bindable LocationRequiredDialogVM. The inflate and bind overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the component overloads, which
 * inflate or bind R.layout.fragment_dialog_location_required through ViewDataBinding. setVm is
 * left abstract, and getVm returns what the concrete subclass stored in mVm.
 */
package com.privalix.androidnativermg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privalix.androidnativermg.R;
import com.privalix.androidnativermg.ui.dialog.locationrequired.LocationRequiredDialogVM;

public abstract class FragmentDialogLocationRequiredBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass maps out of the layout, and never
   * reassigned.
   */
  @NonNull
  public final AppCompatButton btnNext;

  /**
   * Null until setVm; it is read on each binding pass and on button clicks.
   */
  @Bindable
  protected LocationRequiredDialogVM mVm;

  protected FragmentDialogLocationRequiredBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
  }

  public abstract void setVm(@Nullable LocationRequiredDialogVM vm);

  @Nullable
  public LocationRequiredDialogVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentDialogLocationRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogLocationRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogLocationRequiredBinding>inflateInternal(inflater, R.layout.fragment_dialog_location_required, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogLocationRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogLocationRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the inflated root comes back detached.
    return ViewDataBinding.<FragmentDialogLocationRequiredBinding>inflateInternal(inflater, R.layout.fragment_dialog_location_required, null, false, component);
  }

  public static FragmentDialogLocationRequiredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogLocationRequiredBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id, so the view must be the root of
    // a fragment_dialog_location_required layout.
    return (FragmentDialogLocationRequiredBinding)bind(component, view, R.layout.fragment_dialog_location_required);
  }
}
