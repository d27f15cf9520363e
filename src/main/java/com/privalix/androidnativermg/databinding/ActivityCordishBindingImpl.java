/*
 * Concrete binding for activity_cordish that maps the single content view and keeps a dirty-flag
 * word, but binds no expressions. setVm only stores the view model, without marking flags or
 * requesting a rebind. executeBindings just clears the flags, so a binding pass leaves the views
 * untouched.
 */
package com.privalix.androidnativermg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityCordishBindingImpl extends ActivityCordishBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  /**
   * All bits start set; the constructor's invalidateAll then replaces them with 0x2, so
   * hasPendingBindings reports true from the start.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCordishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Finds one tagged view. With no includes and no extra id map, bindings[0] is the content
    // container.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ActivityCordishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.fragment.app.FragmentContainerView) bindings[0]
        );
    // Clears the tag that mapBindings used to locate this view.
    this.content.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only flag this binding uses, and executeBindings resets it to zero.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the id of the vm variable
    if (2 == variableId) {
      setVm((com.privalix.cordish.real.pa.ui.activity.CordishVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.privalix.cordish.real.pa.ui.activity.CordishVM Vm) {
    // The value is only stored; no flag is set and no rebind is requested here.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable is ever registered and nothing here triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
