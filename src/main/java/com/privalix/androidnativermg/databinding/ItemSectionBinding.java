/*
 * Abstract binding for the item_section layout that exposes one AppCompatTextView, tvSectionName,
 * and the EnvironmentModel item whose environment name it shows. The static inflate and bind
 * overloads fill in the default component where none is given. They finish in
 * ViewDataBinding.inflateInternal or bind with the item_section layout id.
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
import com.privalix.androidnativermg.model.environment.EnvironmentModel;

public abstract class ItemSectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvSectionName;

  /**
   * Set through setItem; getItem returns it unchanged, and it is null before the first set.
   */
  @Bindable
  protected EnvironmentModel mItem;

  /**
   * Stores the text view that the subclass looked up; the field count goes on to ViewDataBinding.
   */
  protected ItemSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvSectionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSectionName = tvSectionName;
  }

  /**
   * The implementation registers and stores the item, then rebinds so its environment name reaches
   * tvSectionName.
   */
  public abstract void setItem(@Nullable EnvironmentModel item);

  @Nullable
  public EnvironmentModel getItem() {
    return mItem;
  }

  /**
   * root may be null, and the view is attached to it only when attachToRoot is true.
   */
  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSectionBinding>inflateInternal(inflater, R.layout.item_section, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent view.
   */
  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSectionBinding>inflateInternal(inflater, R.layout.item_section, null, false, component);
  }

  /**
   * The view must be inflated from item_section for the cast to hold.
   */
  @NonNull
  public static ItemSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSectionBinding)bind(component, view, R.layout.item_section);
  }
}
