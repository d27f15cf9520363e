/*
 * Gives typed access to the environment screen's button, recycler list, switch and two text views,
 * and holds the BaseEnvironmentVM bound to that layout. Instances come from inflating
 * R.layout.fragment_environment or from binding a view already inflated from it. The subclass
 * implements setVm. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated ones, which call ViewDataBinding with this layout id.
 */
package com.privalix.androidnativermg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privalix.androidnativermg.R;
import com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM;

public abstract class FragmentEnvironmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOkay;

  @NonNull
  public final RecyclerView recyclerEnvironment;

  @NonNull
  public final SwitchCompat switchGames;

  @NonNull
  public final TextView txtAppVersion;

  @NonNull
  public final TextView txtSelectServerTitle;

  @Bindable
  protected BaseEnvironmentVM mVm;

  /**
   * Stores the views the subclass located, so callers can reach them as public final fields
   * without looking them up by id. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentEnvironmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOkay, RecyclerView recyclerEnvironment, SwitchCompat switchGames,
      TextView txtAppVersion, TextView txtSelectServerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOkay = btnOkay;
    this.recyclerEnvironment = recyclerEnvironment;
    this.switchGames = switchGames;
    this.txtAppVersion = txtAppVersion;
    this.txtSelectServerTitle = txtSelectServerTitle;
  }

  public abstract void setVm(@Nullable BaseEnvironmentVM vm);

  /**
   * Returns whatever the subclass's setVm last stored, or null before any model has been set.
   */
  @Nullable
  public BaseEnvironmentVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, and the caller attaches the
    // returned root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnvironmentBinding>inflateInternal(inflater, R.layout.fragment_environment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is neither attached nor given container layout
    // parameters.
    return ViewDataBinding.<FragmentEnvironmentBinding>inflateInternal(inflater, R.layout.fragment_environment, null, false, component);
  }

  @NonNull
  public static FragmentEnvironmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnvironmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from this layout id, and the result is cast to this binding
    // type.
    return (FragmentEnvironmentBinding)bind(component, view, R.layout.fragment_environment);
  }
}
