/*
 * Binds the environment-selection layout to a BaseEnvironmentVM: a recycler of environments, a
 * games-test switch, an app-version label and an OK button. Views are resolved once in the
 * constructor, and the class itself receives the OK button's clicks. Setting the vm, a change in
 * its list, a change in its isGamesTest LiveData, or a full invalidate each set a bit in
 * mDirtyFlags and request a rebind. executeBindings then reads the vm and pushes values only into
 * the views whose bits are set. Toggling the switch takes the reverse path, through an inverse
 * listener that writes the checked state back into the vm.
 */
package com.privalix.androidnativermg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.privalix.androidnativermg.R;

public class FragmentEnvironmentBindingImpl extends FragmentEnvironmentBinding implements com.privalix.androidnativermg.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts; the select-server title has no binding expression, so its id maps it to
     * slot 5 and mapBindings finds it by id.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_select_server_title, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // listeners
    private InverseBindingListener switchGamesandroidCheckedAttrChanged = new InverseBindingListener() {
        // Installed on the switch by executeBindings and called when its checked state changes;
        // with no vm, or a vm whose isGamesTest is null, the toggle is dropped silently, while a
        // successful setValue comes back through onFieldChange(1) and re-runs setChecked with the
        // same value.
        @Override
        public void onChange() {
            // Writes the switch state back into vm.isGamesTest
            boolean isSwitchGamesChecked = switchGames.isChecked();
            // mVm
            com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM mVm = FragmentEnvironmentBindingImpl.this.mVm;
            boolean isVmNotNull = (mVm) != (null);
            if (isVmNotNull) {
                // mVm.isGamesTest()
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsGamesTest1 = mVm.isGamesTest();
                // compare mVm.isGamesTest() null
                boolean vmIsGamesTest = (vmIsGamesTest1) != (null);
                if (vmIsGamesTest) {
                    vmIsGamesTest1.setValue(((boolean) (isSwitchGamesChecked)));
                }
            }
        }
    };
    // End Listeners
    /**
     * Dirty bit keeps track of which variables have changed.
     * this variable has to be initialized with -1L which sets all the bits to true.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 6-slot array, indices 0 to 5, which the private constructor casts to the
     * root layout, switch, recycler, button, version label and title.
     */
    public FragmentEnvironmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentEnvironmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots: slot 0 holds vm.environmentList and slot 1 holds
        // vm.isGamesTest, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Tags on the mapped views are reset once they have been resolved; slot 5 was found by id
        // and is left as is.
        this.btnOkay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerEnvironment.setTag(null);
        this.switchGames.setTag(null);
        this.txtAppVersion.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 1);
        // Invalidate to kick-off binding evaluation.
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 3 is set, yet every mask in executeBindings includes 0x8, so this one bit
            // forces a full pass and is also the only bit that installs the click and
            // checked-change listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the vm, the same id passed to notifyPropertyChanged in setVm; any other id
        // returns false, since this layout has no other variable.
        if (2 == variableId) {
            setVm((com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 2 is in masks 0xd, 0xc and 0xe, so a new vm recomputes the list, version text,
            // switch visibility and checked state, but leaves the listener setup under 0x8 alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the slots given to updateRegistration and updateLiveDataRegistration; true
        // tells the base class a rebind is needed, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmEnvironmentList((androidx.databinding.ObservableArrayList<com.privalix.androidnativermg.model.environment.EnvironmentModel>) object, fieldId);
            case 1 :
                return onChangeVmIsGamesTest((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmEnvironmentList(androidx.databinding.ObservableArrayList<com.privalix.androidnativermg.model.environment.EnvironmentModel> VmEnvironmentList, int fieldId) {
        // Only a whole-object change (BR._all) marks the list dirty; any other field id returns
        // false and causes no rebind.
        if (fieldId == com.privalix.androidnativermg.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsGamesTest(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsGamesTest, int fieldId) {
        if (fieldId == com.privalix.androidnativermg.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmAppVersion = null;
        androidx.databinding.ObservableArrayList<com.privalix.androidnativermg.model.environment.EnvironmentModel> vmEnvironmentList = null;
        int vmIsGamesSwitchVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsGamesTest1 = null;
        com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM mVm = this.mVm;
        java.lang.Boolean vmIsGamesTestGetValue = null;
        boolean vmIsGamesSwitchVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsGamesTestGetValue = false;

        if ((dirtyFlags & 0xfL) != 0) {

            // Example: a LiveData change sets only 0x2; 0x2 & 0xd is 0, so the list is not
            // re-read, while 0x2 & 0xe is nonzero, so only the checked state is recomputed.
            if ((dirtyFlags & 0xdL) != 0) {
                // read vm.environmentList()
                vmEnvironmentList = ((mVm != null) ? mVm.getEnvironmentList() : null);
                // Registering on each read moves the observer to the vm's current list, or to null
                // when there is no vm.
                updateRegistration(0, vmEnvironmentList);
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (mVm != null) {
                    // read vm.appVersion
                    vmAppVersion = mVm.getAppVersion();
                    // read vm.isGamesSwitchVisible()
                    vmIsGamesSwitchVisible = mVm.isGamesSwitchVisible();
                }
                dirtyFlags |= ((vmIsGamesSwitchVisible) ? 0x20L : 0x10L);

                // read vm.isGamesSwitchVisible() ? View.VISIBLE : View.GONE
                vmIsGamesSwitchVisibleViewVISIBLEViewGONE = ((vmIsGamesSwitchVisible) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read vm.isGamesTest
                vmIsGamesTest1 = ((mVm != null) ? mVm.isGamesTest() : null);
                // Observing the LiveData in slot 1 is what lets a later setValue reach
                // onChangeVmIsGamesTest.
                updateLiveDataRegistration(1, vmIsGamesTest1);

                // read vm.isGamesTest.getValue()
                vmIsGamesTestGetValue = ((vmIsGamesTest1 != null) ? vmIsGamesTest1.getValue() : null);

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isGamesTest.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIsGamesTestGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsGamesTestGetValue);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on passes carrying bit 3, which only invalidateAll sets, so it normally
            // happens once, on the first pass.
            this.btnOkay.setOnClickListener(mCallback4);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchGames, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchGamesandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The recycler is rebound with the vm, the list and the item_environment row layout
            // whenever the vm or the list changes.
            com.privalix.modules.utils.bindings.RecyclerViewBindingsKt.bindViewModel(this.recyclerEnvironment, mVm, vmEnvironmentList, com.privalix.androidnativermg.R.layout.item_environment, (java.lang.Integer) null, (androidx.lifecycle.LifecycleOwner) null, (androidx.recyclerview.widget.RecyclerView.ItemDecoration) null, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchGames, androidxDatabindingViewDataBindingSafeUnboxVmIsGamesTestGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no vm the visibility flag stays false, so the switch is GONE and the version
            // label gets null text.
            this.switchGames.setVisibility(vmIsGamesSwitchVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAppVersion, vmAppVersion);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.privalix.androidnativermg.ui.fragment.environment.BaseEnvironmentVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // sourceId is not checked because mCallback4, created with id 1, is the only callback; a
        // click before any vm is set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.onEnvironmentSelected();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.environmentList
        flag 1 (0x2L): vm.isGamesTest
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.isGamesSwitchVisible() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): vm.isGamesSwitchVisible() ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
