/*
 * Declares the abstract data-binding type for fragment_bottomsheet_debug. It exposes the dismiss
 * ImageButton, the buildParams RecyclerView, the cvDrag CardView, the touchOutside View and the
 * title TextView, plus a bindable DebugBottomSheetVM. The inflate and bind overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the component overloads, which inflate
 * or bind R.layout.fragment_bottomsheet_debug through ViewDataBinding. Subclasses implement setVm,
 * and getVm returns whatever they stored in mVm.
 */
package com.privalix.androidnativermg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privalix.androidnativermg.R;
import com.privalix.androidnativermg.ui.dialog.debug.DebugBottomSheetVM;

public abstract class FragmentBottomsheetDebugBinding extends ViewDataBinding {
  /**
   * The view fields are final and are assigned once in the constructor, from the views the
   * subclass maps out of the inflated layout.
   */
  @NonNull
  public final ImageButton btnDismiss;

  @NonNull
  public final RecyclerView buildParams;

  @NonNull
  public final CardView cvDrag;

  /**
   * A plain View rather than a widget type, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView txtDebugTitle;

  /**
   * Null until setVm runs; it is read on each binding pass and on button clicks.
   */
  @Bindable
  protected DebugBottomSheetVM mVm;

  protected FragmentBottomsheetDebugBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnDismiss, RecyclerView buildParams, CardView cvDrag,
      View touchOutside, TextView txtDebugTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDismiss = btnDismiss;
    this.buildParams = buildParams;
    this.cvDrag = cvDrag;
    this.touchOutside = touchOutside;
    this.txtDebugTitle = txtDebugTitle;
  }

  public abstract void setVm(@Nullable DebugBottomSheetVM vm);

  @Nullable
  public DebugBottomSheetVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentBottomsheetDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBottomsheetDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBottomsheetDebugBinding>inflateInternal(inflater, R.layout.fragment_bottomsheet_debug, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBottomsheetDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBottomsheetDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the inflated root comes back detached.
    return ViewDataBinding.<FragmentBottomsheetDebugBinding>inflateInternal(inflater, R.layout.fragment_bottomsheet_debug, null, false, component);
  }

  public static FragmentBottomsheetDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBottomsheetDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id, so the view given must be the
    // root of a fragment_bottomsheet_debug layout.
    return (FragmentBottomsheetDebugBinding)bind(component, view, R.layout.fragment_bottomsheet_debug);
  }
}
