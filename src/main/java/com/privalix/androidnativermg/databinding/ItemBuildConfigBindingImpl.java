/*
 * Fills a CardView row with a DebugModel's name and value. setItem registers the model as observed
 * local field 0, stores it and sets bit 0x1, and a later change notification from that model sets
 * the same bit again through onChangeItem. When bit 0x1 or the 0x2 bit from invalidateAll is set,
 * executeBindings takes and clears the bits under the lock and copies both strings into the
 * TextViews.
 */
package com.privalix.androidnativermg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemBuildConfigBindingImpl extends ItemBuildConfigBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemBuildConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the CardView root at index 0 and the two TextViews at 1 and 2.
        // The 1 passed up is the count of observed fields, which is the item alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBuildConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.txtBuildConfigName.setTag(null);
        this.txtBuildConfigValue.setTag(null);
        setRootTag(root);
        // The first pass runs with only bit 0x2, which the 0x3 mask accepts, so both text views
        // are set even before any item arrives, to null in that case.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x2 rather than ORing into them, then requests a rebind.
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
        // Only id 1 is accepted; any other id returns false without touching state.
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((com.privalix.androidnativermg.model.debug.DebugModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.privalix.androidnativermg.model.debug.DebugModel Item) {
        // Registering the new item in slot 0 lets its own change notifications reach onFieldChange
        // as local field 0.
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
                return onChangeItem((com.privalix.androidnativermg.model.debug.DebugModel) object, fieldId);
        }
        return false;
    }
    /**
     * Any fieldId other than 0 is ignored and returns false.
     */
    private boolean onChangeItem(com.privalix.androidnativermg.model.debug.DebugModel Item, int fieldId) {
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
        // Flags are read and cleared together, so changes made during this pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemValue = null;
        java.lang.String itemName = null;
        com.privalix.androidnativermg.model.debug.DebugModel item = mItem;

        // Example: after setItem dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so both getters run
        // and both setText calls follow.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null, and both TextViews are given null.
                if (item != null) {
                    // read item.value
                    itemValue = item.getValue();
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBuildConfigName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBuildConfigValue, itemValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
