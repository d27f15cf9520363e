/*
 * Shows an EnvironmentModel's environment name in a section header text view. setItem observes the
 * model as local field 0, stores it and sets bit 0x1, and change notifications from the model set
 * the same bit through onChangeItem. executeBindings swaps the flags for zero under the lock. When
 * bit 0x1 or invalidateAll's 0x2 is present, it copies the name into tvSectionName.
 */
package com.privalix.androidnativermg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSectionBindingImpl extends ItemSectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped, the ConstraintLayout root at index 0 and the text view at index 1;
        // the single observed field is the item.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSectionName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 0x2 only. The 0x3 mask still accepts it, so the first pass writes the
     * name, or null if no item is set yet.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts id 1 only and returns false for anything else.
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((com.privalix.androidnativermg.model.environment.EnvironmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.privalix.androidnativermg.model.environment.EnvironmentModel Item) {
        // Ties the new item to slot 0 before the flag is set, so its later notifications arrive as
        // local field 0.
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
     * Ignores any fieldId other than 0 and returns false for it.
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
        // Taking and clearing the flags in one locked step keeps changes that arrive mid-pass for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemEnvironmentName = null;
        com.privalix.androidnativermg.model.environment.EnvironmentModel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example: after setItem dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the name
                // is read; with a null item tvSectionName is given null.
                if (item != null) {
                    // read item.environmentName
                    itemEnvironmentName = item.getEnvironmentName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSectionName, itemEnvironmentName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
