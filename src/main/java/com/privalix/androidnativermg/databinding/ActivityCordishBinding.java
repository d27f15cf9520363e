/*
 * Declares the abstract data-binding type for the activity_cordish layout. It holds the layout's
 * FragmentContainerView `content` and a bindable CordishVM. The inflate overloads without a
 * component argument fetch DataBindingUtil.getDefaultComponent() and hand off to the component
 * overloads, which call ViewDataBinding.inflateInternal with R.layout.activity_cordish. bind
 * follows the same path through ViewDataBinding.bind. setVm is left to a subclass, so getVm
 * returns only what that subclass has stored in mVm.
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
import androidx.fragment.app.FragmentContainerView;

import com.privalix.androidnativermg.R;
import com.privalix.cordish.real.pa.ui.activity.CordishVM;

public abstract class ActivityCordishBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView content;

  /**
   * Written by the subclass's setVm and null until a view model is set.
   */
  @Bindable
  protected CordishVM mVm;

  protected ActivityCordishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setVm(@Nullable CordishVM vm);

  @Nullable
  public CordishVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCordishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCordishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCordishBinding>inflateInternal(inflater, R.layout.activity_cordish, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCordishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCordishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root view comes back unattached
    // and gets no layout params from a parent.
    return ViewDataBinding.<ActivityCordishBinding>inflateInternal(inflater, R.layout.activity_cordish, null, false, component);
  }

  public static ActivityCordishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCordishBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCordishBinding)bind(component, view, R.layout.activity_cordish);
  }
}
