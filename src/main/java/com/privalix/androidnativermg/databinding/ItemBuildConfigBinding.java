/*
 * Abstract binding for the item_build_config layout. It holds the two TextViews for a DebugModel's
 * name and value, plus the bound item. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent() and forward to the Object-typed versions.
 */
package com.privalix.androidnativermg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privalix.androidnativermg.R;
import com.privalix.androidnativermg.model.debug.DebugModel;

public abstract class ItemBuildConfigBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtBuildConfigName;

  @NonNull
  public final TextView txtBuildConfigValue;

  /**
   * Holds the DebugModel passed to setItem; getItem returns it as is, and it is null until one is
   * set.
   */
  @Bindable
  protected DebugModel mItem;

  protected ItemBuildConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtBuildConfigName, TextView txtBuildConfigValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtBuildConfigName = txtBuildConfigName;
    this.txtBuildConfigValue = txtBuildConfigValue;
  }

  /**
   * The implementation registers and stores the item, then schedules a rebind that copies its name
   * and value into the two TextViews.
   */
  public abstract void setItem(@Nullable DebugModel item);

  @Nullable
  public DebugModel getItem() {
    return mItem;
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true; root may be null.
   */
  @NonNull
  public static ItemBuildConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemBuildConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBuildConfigBinding>inflateInternal(inflater, R.layout.item_build_config, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static ItemBuildConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemBuildConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBuildConfigBinding>inflateInternal(inflater, R.layout.item_build_config, null, false, component);
  }

  /**
   * Binds a view that was already inflated from item_build_config; the cast relies on that layout
   * id.
   */
  @NonNull
  public static ItemBuildConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemBuildConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBuildConfigBinding)bind(component, view, R.layout.item_build_config);
  }
}
