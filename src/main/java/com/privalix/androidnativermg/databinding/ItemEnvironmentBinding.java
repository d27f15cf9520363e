/*
 * Abstract binding for the item_environment layout that holds an EnvironmentModel item and a
 * BaseEnvironmentVM and exposes no view fields. Its static inflate and bind overloads resolve the
 * default component where none is given. They then end in ViewDataBinding.inflateInternal or bind
 * with the item_environment layout id, returning the concrete subclass typed as this class.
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
import com.privalix.androidnativermg.model.environment.EnvironmentModel;
import com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM;

public abstract class ItemEnvironmentBinding extends ViewDataBinding {
  /**
   * Set only through setItem and read back unchanged by getItem; it is null until set.
   */
  @Bindable
  protected EnvironmentModel mItem;

  /**
   * The vm drives no view; the subclass reads it only when the checkbox is clicked.
   */
  @Bindable
  protected BaseEnvironmentVM mVm;

  /**
   * Only the observed-field count is passed on, since this layout exposes no named child views.
   */
  protected ItemEnvironmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable EnvironmentModel item);

  public abstract void setVm(@Nullable BaseEnvironmentVM vm);

  @Nullable
  public EnvironmentModel getItem() {
    return mItem;
  }

  @Nullable
  public BaseEnvironmentVM getVm() {
    return mVm;
  }

  /**
   * Uses the default component; root may be null, and the view is attached only when attachToRoot
   * is true.
   */
  @NonNull
  public static ItemEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEnvironmentBinding>inflateInternal(inflater, R.layout.item_environment, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent view.
   */
  @NonNull
  public static ItemEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEnvironmentBinding>inflateInternal(inflater, R.layout.item_environment, null, false, component);
  }

  /**
   * The view must come from item_environment for the cast in the two-argument bind to succeed.
   */
  @NonNull
  public static ItemEnvironmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemEnvironmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEnvironmentBinding)bind(component, view, R.layout.item_environment);
  }
}
