/*
 * Binds the splash screen's one loading view to a CordishSplashVM. The vm's loading-state LiveData
 * is observed as local field 0 (dirty bit 0x1), setting the vm sets 0x2, and invalidateAll sets
 * 0x4. executeBindings takes and clears those bits, re-reads the vm's reload action and loading
 * state as needed, and passes them to the loading-view binding helpers.
 */
package com.privalix.androidnativermg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSplashBindingImpl extends FragmentSplashBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentSplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One tagged view is bound: the loading view at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the loading-state LiveData.
        super(bindingComponent, root, 1
            , (com.privalix.androidnativermg.view.loading.LoadingView) bindings[0]
            );
        this.loadingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone hits all three masks (0x7, 0x6 and 0x4). The first pass therefore sets
                // the initial state, the reload action and the loading state.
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
        // Only variable id 2 is taken, as the vm. Other ids return false, and an object of the
        // wrong type makes the cast throw.
        if (2 == variableId) {
            setVm((com.privalix.cordish.real.pa.ui.fragment.splash.CordishSplashVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.privalix.cordish.real.pa.ui.fragment.splash.CordishSplashVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 re-reads the reload action (mask 0x6) and the loading state (mask 0x7), but
            // not the initial state, which needs 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmGetLoadingState((androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmGetLoadingState(androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState> VmGetLoadingState, int fieldId) {
        // Only fieldId 0 counts. Bit 0x1 makes the next pass re-read the value and pass it to
        // setState again.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Changes that arrive during the pass set new bits and lead to a further pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.getLoadingState().getValue()
        com.privalix.androidnativermg.view.loading.LoadingState vmGetLoadingStateGetValue = null;
        // vm.onReloadClicked()
        kotlin.jvm.functions.Function1 vmOnReloadClicked = null;
        // vm
        com.privalix.cordish.real.pa.ui.fragment.splash.CordishSplashVM vm = mVm;
        // vm.getLoadingState()
        androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState> vmGetLoadingState = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // read vm != null
                vmJavaLangObjectNull = (vm != null);
            // The reload action is re-read only when the vm changes or on the full pass. When only
            // 0x1 is set it stays null, but the 0x6 block that uses it is skipped in that case.
            if ((dirtyFlags & 0x6L) != 0) {
                if(vmJavaLangObjectNull) {
                        // read vm.onReloadClicked()
                        vmOnReloadClicked = vm.getOnReloadClicked();
                }
            }
                // The loading state has no narrower mask here: any bit in 0x7 re-reads it and
                // re-registers slot 0, and a null vm registers null, which drops the old observer.
                if (vmJavaLangObjectNull) {
                    // read vm.getLoadingState()
                    vmGetLoadingState = vm.getLoadingState();
                }
            updateLiveDataRegistration(0, vmGetLoadingState);


            if (vmGetLoadingState != null) {
                    // read vm.getLoadingState().getValue()
                    vmGetLoadingStateGetValue = vmGetLoadingState.getValue();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The loading view starts in the Normal initial state, and only on the full pass.
            com.privalix.androidnativermg.binding.LoadingViewBindingsKt.setInitialState(this.loadingView, com.privalix.androidnativermg.view.loading.InitialState.Normal);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.privalix.androidnativermg.binding.LoadingViewBindingsKt.setReloadClickAction(this.loadingView, vmOnReloadClicked);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The loading state is passed on every pass with any bit set, or as null when there is
            // no vm or LiveData.
            com.privalix.androidnativermg.binding.LoadingViewBindingsKt.setState(this.loadingView, vmGetLoadingStateGetValue, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
