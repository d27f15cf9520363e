/*
 * Binds fragment_dialog_location_required to a LocationRequiredDialogVM. vm.getDialogDescription()
 * becomes the text of mboundView1, and btnNext clicks go through a callback.OnClickListener to
 * vm.onShareMyLocationClicked. No observable is registered, so the description is read only when
 * the view model is replaced (bit 0x1) or everything is invalidated (bit 0x2). A later change
 * inside the view model does not refresh the text by itself.
 */
package com.privalix.androidnativermg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentDialogLocationRequiredBindingImpl extends FragmentDialogLocationRequiredBinding implements com.privalix.androidnativermg.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;

  public FragmentDialogLocationRequiredBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three tagged views: index 0 is the LinearLayout root, 1 is the description text and 2 is
    // btnNext.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentDialogLocationRequiredBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0, so this binding never observes any field.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[2]
        );
    this.btnNext.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Source id 1 is passed back as sourceId on each click.
    mCallback3 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Full invalidation here is bit 0x2. It falls inside the 0x3 mask, so the next pass sets
        // both the text and the click listener.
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
      setVm((com.privalix.androidnativermg.ui.dialog.locationrequired.LocationRequiredDialogVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.privalix.androidnativermg.ui.dialog.locationrequired.LocationRequiredDialogVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // Bit 0x1 marks a new view model; it re-reads the description but does not touch the click
        // listener.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so field changes never cause a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String vmDialogDescription = null;
    com.privalix.androidnativermg.ui.dialog.locationrequired.LocationRequiredDialogVM vm = mVm;

    // Example: after setVm the flags are 0x1, and 0x1 & 0x3 is nonzero, so the description is read
    // and set. 0x1 & 0x2 is zero, so the listener is left as it was.
    if ((dirtyFlags & 0x3L) != 0) {



        if (vm != null) {
            // read vm.dialogDescription
            vmDialogDescription = vm.getDialogDescription();
        }
    }
    if ((dirtyFlags & 0x2L) != 0) {

        this.btnNext.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmDialogDescription);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // vm
    com.privalix.androidnativermg.ui.dialog.locationrequired.LocationRequiredDialogVM vm = mVm;
    // vm != null
    boolean vmJavaLangObjectNull = false;



    // mVm is read once into a local and checked, so a click before a view model is set is ignored.
    vmJavaLangObjectNull = (vm) != (null);
    if (vmJavaLangObjectNull) {


        vm.onShareMyLocationClicked();
    }
  }
}
