/*
 * Binds fragment_bottomsheet_debug to a DebugBottomSheetVM. The dismiss button forwards clicks to
 * vm.onDismissClicked. vm.getBuildConfigs() feeds the buildParams RecyclerView through
 * RecyclerViewBindingsKt.bindViewModel with the item_build_config layout. That list is an
 * ObservableArrayList watched in observable slot 0, so a list change, a new view model and full
 * invalidation set bits 0x1, 0x2 and 0x4, and each leads to a rebind. executeBindings takes and
 * clears the bits under the lock, then reapplies only the bindings those bits touch.
 */
package com.privalix.androidnativermg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privalix.androidnativermg.R;
import com.privalix.modules.utils.bindings.RecyclerViewBindingsKt;

public class FragmentBottomsheetDebugBindingImpl extends FragmentBottomsheetDebugBinding implements com.privalix.androidnativermg.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that have ids but no expressions are mapped after the tagged ones. Index 0 is the
    // root, 1 is btnDismiss, 2 is buildParams, and 3 to 5 are the entries here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cv_drag, 3);
    sViewsWithIds.put(R.id.txt_debug_title, 4);
    sViewsWithIds.put(R.id.touch_outside, 5);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  public FragmentBottomsheetDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentBottomsheetDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, used for the build-config list.
    super(bindingComponent, root, 1
        , (ImageButton) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    this.btnDismiss.setTag(null);
    this.buildParams.setTag(null);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Source id 1 comes back as sourceId in _internalCallbackOnClick; the same listener object
    // serves every pass.
    mCallback2 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x4 is set, and it falls inside the 0x7 mask too, so the next pass runs every
        // branch, including the click listener.
        mDirtyFlags = 0x4L;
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
      setVm((com.privalix.androidnativermg.ui.dialog.debug.DebugBottomSheetVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.privalix.androidnativermg.ui.dialog.debug.DebugBottomSheetVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    // Id 2 is the vm variable; observers of this bindable property are told that it changed.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is the build-config list registered in executeBindings.
            return onChangeVmBuildConfigs((androidx.databinding.ObservableArrayList<com.privalix.androidnativermg.model.debug.DebugModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmBuildConfigs(androidx.databinding.ObservableArrayList<com.privalix.androidnativermg.model.debug.DebugModel> VmBuildConfigs, int fieldId) {
    // 0 is BR._all
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock means a change that arrives mid-pass sets fresh
    // bits for a later pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    androidx.databinding.ObservableArrayList<com.privalix.androidnativermg.model.debug.DebugModel> bindRecyclerViewObservableListVmBuildConfigs = null;
    com.privalix.androidnativermg.ui.dialog.debug.DebugBottomSheetVM vm = mVm;

    // Example: after setVm the flags are 0x2, and 0x2 & 0x7 is nonzero, so the list is re-read and
    // rebound. The 0x4 click branch is skipped.
    if ((dirtyFlags & 0x7L) != 0) {



        if (vm != null) {
            // read vm.buildConfigs
            bindRecyclerViewObservableListVmBuildConfigs = vm.getBuildConfigs();
        }
        // Moves the list listener to the current list, or drops it when vm is null and the value
        // stays null.
        updateRegistration(0, bindRecyclerViewObservableListVmBuildConfigs);
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // Runs only on full invalidation, because mCallback2 never changes after construction.
        this.btnDismiss.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // bindViewModel receives the view, the view model, the list and the item_build_config
        // layout id; the remaining arguments are null.
        RecyclerViewBindingsKt.bindViewModel(this.buildParams, vm, bindRecyclerViewObservableListVmBuildConfigs, (Integer)(R.layout.item_build_config), (Integer)(null), (androidx.lifecycle.LifecycleOwner)(null), (androidx.recyclerview.widget.RecyclerView.ItemDecoration)(null), (Integer)(null), (Integer)(null));
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // vm
    com.privalix.androidnativermg.ui.dialog.debug.DebugBottomSheetVM vm = mVm;
    // vm != null
    boolean vmJavaLangObjectNull = false;



    // mVm is read once into a local and checked, so a click before a view model is set does
    // nothing.
    vmJavaLangObjectNull = (vm) != (null);
    if (vmJavaLangObjectNull) {


        vm.onDismissClicked();
    }
  }
}
