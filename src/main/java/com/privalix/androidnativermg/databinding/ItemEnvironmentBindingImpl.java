/*
 * Binds a single AppCompatCheckBox row to an EnvironmentModel in both directions and forwards its
 * clicks to a BaseEnvironmentVM. executeBindings writes the item's environment name and checked
 * state into the checkbox, and the inverse listener copies the checkbox's checked state back into
 * the item. A click goes through mCallback16 to _internalCallbackOnClick, which passes the item to
 * the vm's setOtherEnvironmentsToFalse. The item is observed as local field 0, but the vm is not
 * observed and drives no view, so setVm only changes what the click handler reads.
 */
package com.privalix.androidnativermg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemEnvironmentBindingImpl extends ItemEnvironmentBinding implements com.privalix.androidnativermg.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView0;
    /**
     * Built once in the constructor with source id 1, and attached only in a pass that carries bit
     * 0x4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView0androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes and writes the new state into the current
        // item; nothing is written when no item is bound.
        @Override
        public void onChange() {
            // Inverse of item.isChecked
            boolean itemIsChecked = mboundView0.isChecked();
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            com.privalix.androidnativermg.model.environment.EnvironmentModel item = mItem;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                item.setChecked(((boolean) (itemIsChecked)));
            }
        }
    };

    public ItemEnvironmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One view, the checkbox root, is mapped, and one field, the item, is observed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemEnvironmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 1);
        // The click callback is created just before this first invalidation, so it exists when the
        // 0x4 pass attaches it.
        invalidateAll();
    }

    /**
     * 0x4 is the only bit that attaches the listeners, so invalidateAll also re-attaches them. It
     * falls inside the 0x5 mask too, so the name and checked state are reapplied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 2 goes to setVm and id 1 to setItem; other ids return false.
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM) variable);
        }
        else if (1 == variableId) {
            setItem((com.privalix.androidnativermg.model.environment.EnvironmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 appears in no mask in executeBindings, so the rebind this requests updates no view.
     */
    @Override
    public void setVm(@Nullable com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.privalix.androidnativermg.model.environment.EnvironmentModel Item) {
        // Registering the item as field 0 routes its change notifications to onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.privalix.androidnativermg.model.environment.EnvironmentModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks the item dirty with bit 0x1; other field ids return false.
     */
    private boolean onChangeItem(com.privalix.androidnativermg.model.environment.EnvironmentModel Item, int fieldId) {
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
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps bits set mid-pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM vm = mVm;
        boolean itemIsChecked = false;
        java.lang.String itemEnvironmentName = null;
        com.privalix.androidnativermg.model.environment.EnvironmentModel item = mItem;

        // Example: after setItem dirtyFlags is 0x1. 0x1 & 0x5 is nonzero, so the name and checked
        // state are read and applied, but 0x1 & 0x4 is zero, so the listeners are not attached
        // again.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves the checkbox unchecked, with null text.
                if (item != null) {
                    // read item.isChecked
                    itemIsChecked = item.isChecked();
                    // read item.environmentName
                    itemEnvironmentName = item.getEnvironmentName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView0, itemIsChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemEnvironmentName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback16);
            // No plain OnCheckedChangeListener is supplied; only the inverse listener is attached,
            // so checked changes flow back into the item.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView0, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView0androidCheckedAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.privalix.androidnativermg.model.environment.EnvironmentModel item = mItem;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM vm = mVm;



        // sourceId is not checked. The vm is called only when it is set, and the item is passed as
        // is, even when null.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.setOtherEnvironmentsToFalse(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
