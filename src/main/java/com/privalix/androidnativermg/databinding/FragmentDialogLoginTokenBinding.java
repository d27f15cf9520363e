/*
 * Holds typed references to the login-token dialog's views and the bound CordishAuthTokenVM, and
 * offers static entry points that either inflate R.layout.fragment_dialog_login_token or bind a
 * view already inflated from it. The subclass implements the abstract setVm; getVm only reads back
 * mVm, which stays null until a model is set. The short inflate and bind overloads pass
 * DataBindingUtil's default component to the overloads that take one, and those hand the layout id
 * to ViewDataBinding.
 */
package com.privalix.androidnativermg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privalix.androidnativermg.R;
import com.privalix.cordish.real.pa.ui.dialog.strongauth.CordishAuthTokenVM;

public abstract class FragmentDialogLoginTokenBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtToken;

  @NonNull
  public final TextView txLoginTokenMessage;

  @Bindable
  protected CordishAuthTokenVM mVm;

  /**
   * Receives views the subclass has already located and cast. _localFieldCount is the number of
   * observable fields the subclass tracks, forwarded unchanged to ViewDataBinding.
   */
  protected FragmentDialogLoginTokenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtToken, TextView txLoginTokenMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtToken = edtToken;
    this.txLoginTokenMessage = txLoginTokenMessage;
  }

  public abstract void setVm(@Nullable CordishAuthTokenVM vm);

  @Nullable
  public CordishAuthTokenVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentDialogLoginTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogLoginTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogLoginTokenBinding>inflateInternal(inflater, R.layout.fragment_dialog_login_token, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogLoginTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogLoginTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is neither attached nor given layout parameters from a
    // container.
    return ViewDataBinding.<FragmentDialogLoginTokenBinding>inflateInternal(inflater, R.layout.fragment_dialog_login_token, null, false, component);
  }

  @NonNull
  public static FragmentDialogLoginTokenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogLoginTokenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to come from this layout id, and the result of ViewDataBinding.bind is
    // cast to this binding type.
    return (FragmentDialogLoginTokenBinding)bind(component, view, R.layout.fragment_dialog_login_token);
  }
}
