/*
 * Drives the reality-check dialog from a RealityCheckVM: it shows the model's time played and
 * amount wagered through formatted string resources and routes the three button clicks to the
 * model. It watches no observable fields, so the texts refresh only when setVm or invalidateAll
 * sets a bit in mDirtyFlags and executeBindings runs. Bit 0x1 stands for the model and 0x2 for a
 * full rebind. The button listeners are attached only under 0x2.
 */
package com.privalix.androidnativermg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privalix.androidnativermg.R;

/**
 * Each of the three OnClickListener instances calls back into _internalCallbackOnClick with its
 * own source id.
 */
public class FragmentDialogRealityCheckBindingImpl extends FragmentDialogRealityCheckBinding implements com.privalix.androidnativermg.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentDialogRealityCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: the root LinearLayout at index 0 and the five named views at
        // indices 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDialogRealityCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count is zero because nothing is observed. Slot 4 is Continue, 5 is History, 3
        // is Logout, 2 is the wagered text and 1 is the time text.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.btnContinue.setTag(null);
        this.btnHistory.setTag(null);
        this.btnLogout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtRealityCheckAmountWagered.setTag(null);
        this.txtRealityCheckTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, but the 0x3 mask used for the texts contains it, so a full
                // rebind refreshes both the texts and the listeners.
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
        if (2 == variableId) {
            setVm((com.privalix.androidnativermg.ui.dialog.realitycheck.RealityCheckVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.privalix.androidnativermg.ui.dialog.realitycheck.RealityCheckVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // This is the only place that sets 0x1. Changes inside the model are not observed, so
            // new values appear only after setVm is called again or invalidateAll runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty: with no registered fields, every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmAmountWagered = null;
        java.lang.String vmTimePlayed = null;
        com.privalix.androidnativermg.ui.dialog.realitycheck.RealityCheckVM vm = mVm;
        boolean vmJavaLangObjectNull = false;

        // With a null model, both strings stay null and are still passed to setRealityCheckText.
        if ((dirtyFlags & 0x3L) != 0) {



                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // Plain getters, read once per binding pass.
                    vmTimePlayed = vm.getTimePlayed();
                    vmAmountWagered = vm.getAmountWagered();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnContinue.setOnClickListener(mCallback6);
            this.btnHistory.setOnClickListener(mCallback7);
            this.btnLogout.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each text view gets its own string resource together with the matching model value.
            com.privalix.androidnativermg.binding.BindingUtilsKt.setRealityCheckText(this.txtRealityCheckAmountWagered, R.string.reality_check_amount_wagered, vmAmountWagered);
            com.privalix.androidnativermg.binding.BindingUtilsKt.setRealityCheckText(this.txtRealityCheckTime, R.string.reality_check_msg, vmTimePlayed);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.privalix.androidnativermg.ui.dialog.realitycheck.RealityCheckVM vm = mVm;



        // mVm is read once into a local before the switch. A null model makes every click a no-op.
        switch(sourceId) {
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {



                    vm.onLogoutClicked();
                }
                break;
            }
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {



                    vm.onContinueClicked();
                }
                break;
            }
            case 3: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {



                    vm.onHistoryClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
