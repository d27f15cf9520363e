/*
 * Connects the login layout's views to a LoginVM. Values held in the vm's MutableLiveData fields
 * flow into the views. Edits to the two text fields and the checkbox flow back through three
 * inverse listeners, and six click listeners route taps to vm methods. Every change sets a bit in
 * mDirtyFlags under the instance lock and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose bits were set; bit 0x40 from invalidateAll in
 * the constructor makes the first pass attach all listeners.
 */
package com.privalix.androidnativermg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privalix.androidnativermg.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.privalix.androidnativermg.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts. The views listed below have ids but no bindings, and mapBindings puts
     * them in array slots 11 to 15.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_login_logo, 11);
        sViewsWithIds.put(R.id.txt_label_username, 12);
        sViewsWithIds.put(R.id.txt_label_password, 13);
        sViewsWithIds.put(R.id.txt_registration, 14);
        sViewsWithIds.put(R.id.txt_call_phone, 15);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    // listeners
    private androidx.databinding.InverseBindingListener cbRememberUsernameandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes and copies it into
        // vm.shouldRememberUsername. If mVm or that LiveData is null, the change goes nowhere.
        @Override
        public void onChange() {
            // Inverse of vm.shouldRememberUsername.get()
            //         is cbRememberUsername.isChecked()
            boolean vmShouldRememberUsernameGet = false;
            // vm.shouldRememberUsername.get()
            vmShouldRememberUsernameGet = cbRememberUsername.isChecked();
            // vm.shouldRememberUsername
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShouldRememberUsername = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.privalix.cordish.real.pa.ui.fragment.login.LoginVM vm = mVm;

            // mVm is read once into a local, so the null check and the later calls see the same
            // object even if setVm replaces it meanwhile.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmShouldRememberUsername = vm.getShouldRememberUsername();
                // vm.shouldRememberUsername != null
                boolean vmShouldRememberUsernameJavaLangObjectNull = false;
                vmShouldRememberUsernameJavaLangObjectNull = (vmShouldRememberUsername) != (null);
                if (vmShouldRememberUsernameJavaLangObjectNull) {


                    // Writing the LiveData makes this binding's observer on slot 0 set bit 0x1, so
                    // the next pass re-reads the value just written. MutableLiveData.setValue must
                    // run on the main thread, which holds here because view callbacks trigger it.
                    vmShouldRememberUsername.setValue(((boolean) (vmShouldRememberUsernameGet)));
                }
            }
        }
    };
    /**
     * Two-way half of the password field. It is installed as the text watcher's change hook in the
     * first pass and copies the field's text into vm.password, with the same null guards as the
     * checkbox listener.
     */
    private androidx.databinding.InverseBindingListener edtPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.password.get()
            //         is TextViewBindingAdapter.getTextString(edtPassword)
            java.lang.String vmPasswordGet = null;
            // vm.password.get()
            vmPasswordGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPassword);
            // vm.password
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
            // vm.password != null
            boolean vmPasswordJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.privalix.cordish.real.pa.ui.fragment.login.LoginVM vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmPassword = vm.getPassword();

                vmPasswordJavaLangObjectNull = (vmPassword) != (null);
                if (vmPasswordJavaLangObjectNull) {




                    // This write comes back as bit 0x2 through slot 1, so the next pass calls
                    // setText on edtPassword with this same string.
                    vmPassword.setValue(((java.lang.String) (vmPasswordGet)));
                }
            }
        }
    };
    /**
     * Same as the password listener, but for edtUsername and vm.username; its writes come back as
     * bit 0x8 through slot 3.
     */
    private androidx.databinding.InverseBindingListener edtUsernameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.username.get()
            //         is TextViewBindingAdapter.getTextString(edtUsername)
            java.lang.String vmUsernameGet = null;
            // vm.username.get()
            vmUsernameGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtUsername);
            // vm.username
            androidx.lifecycle.MutableLiveData<java.lang.String> vmUsername = null;
            // vm.username != null
            boolean vmUsernameJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.privalix.cordish.real.pa.ui.fragment.login.LoginVM vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmUsername = vm.getUsername();

                vmUsernameJavaLangObjectNull = (vmUsername) != (null);
                if (vmUsernameJavaLangObjectNull) {




                    vmUsername.setValue(((java.lang.String) (vmUsernameGet)));
                }
            }
        }
    };
    // Combined Long value
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills a 16-slot array: views found by their binding
     * tags go to slots 0 to 10, and the id-only views from sViewsWithIds go to 11 to 15.
     */
    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, ids 0 to 4, that updateLiveDataRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (com.privalix.androidnativermg.view.loading.LoadingView) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the binding tags mapBindings used to locate these views, so the tags no longer
        // sit on the views.
        this.btnLogin.setTag(null);
        this.cbRememberUsername.setTag(null);
        this.edtPassword.setTag(null);
        this.edtUsername.setTag(null);
        this.ibClose.setTag(null);
        this.loadingView.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.txtAppVersion.setTag(null);
        this.txtCallTxtResponsibleGaming.setTag(null);
        this.txtCreateAccount.setTag(null);
        this.txtForgotPassword.setTag(null);
        // Links this binding to the root view so a later lookup on that view finds it.
        setRootTag(root);
        // listeners
        mCallback13 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 6);
        // Each listener carries a source id from 1 to 6 that _internalCallbackOnClick switches on.
        // That number, not the field name, decides which vm method a tap reaches.
        mCallback11 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 5);
        mCallback10 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 2);
        // mDirtyFlags starts at -1L, every bit set. This call narrows it to 0x40 and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is in every mask in executeBindings, so a full invalidation re-reads
                // every LiveData, reattaches all listeners and rebinds every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1L, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "vm" variable
        if (2 == variableId) {
            setVm((com.privalix.cordish.real.pa.ui.fragment.login.LoginVM) variable);
        }
        else {
            // Ids other than 2 are left alone and reported as false, so a caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.privalix.cordish.real.pa.ui.fragment.login.LoginVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 is in every field mask (0x61, 0x62, 0x64, 0x68, 0x70, 0x60) but not alone
            // in the 0x40 block. The next pass re-reads all five LiveData fields and the app
            // version from the new vm and moves each slot's observation to them; with a null vm,
            // every slot is unregistered and the views get null or false.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that property id 2, the vm, changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 remember-username, 1
        // password, 2 password visibility, 3 username, 4 loading state. Each handler sets the
        // matching bit 0x1, 0x2, 0x4, 0x8 or 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeVmShouldRememberUsername((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsPasswordVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmGetLoadingState((androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState>) object, fieldId);
        }
        // An unknown slot marks nothing and triggers no rebind.
        return false;
    }
    private boolean onChangeVmShouldRememberUsername(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShouldRememberUsername, int fieldId) {
        // fieldId 0 means the LiveData's value itself changed. Returning true makes the base class
        // schedule a rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(androidx.lifecycle.MutableLiveData<java.lang.String> VmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsPasswordVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsPasswordVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUsername(androidx.lifecycle.MutableLiveData<java.lang.String> VmUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGetLoadingState(androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState> VmGetLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A change that lands while views
            // are being updated sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState> vmGetLoadingState = null;
        java.lang.String appVersion = null;
        java.lang.Boolean boxedShouldRememberUsername = null;
        boolean vmShouldRememberUsernameGet = false;
        boolean vmIsPasswordVisibleGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
        com.privalix.androidnativermg.view.loading.LoadingState vmGetLoadingStateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUsername = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShouldRememberUsername = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsPasswordVisible = null;
        java.lang.String vmPasswordGet = null;
        java.lang.String vmUsernameGet = null;
        java.lang.Boolean boxedIsPasswordVisible = null;
        com.privalix.cordish.real.pa.ui.fragment.login.LoginVM vm = mVm;

        // 0x7f is the union of all seven bits, so the vm is read only when something is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: after vm.shouldRememberUsername changes, dirtyFlags is 0x1. 0x1 & 0x61 is
            // non-zero, so this block runs, while 0x1 & 0x62, 0x64, 0x68 and 0x70 are all zero. No
            // other LiveData is read, and below only the checkbox is updated.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (vm != null) {
                        // read vm.shouldRememberUsername
                        vmShouldRememberUsername = vm.getShouldRememberUsername();
                    }
                    // Registering even a null LiveData drops the observer left on the previous
                    // vm's object for slot 0.
                    updateLiveDataRegistration(0, vmShouldRememberUsername);


                // getValue may still be null before anything was set; safeUnbox then yields false,
                // so the checkbox is unchecked.
                if (vmShouldRememberUsername != null) {
                    // read vm.shouldRememberUsername.get()
                    boxedShouldRememberUsername = vmShouldRememberUsername.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.shouldRememberUsername.get())
                    vmShouldRememberUsernameGet = androidx.databinding.ViewDataBinding.safeUnbox(boxedShouldRememberUsername);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (vm != null) {
                        // read vm.password
                        vmPassword = vm.getPassword();
                    }
                    updateLiveDataRegistration(1, vmPassword);


                if (vmPassword != null) {
                    // read vm.password.get()
                    vmPasswordGet = vmPassword.getValue();
                }
            }
            // appVersion is a plain value with no slot, so it is re-read only on a new vm (0x20)
            // or a full invalidation (0x40), never on a LiveData change.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (vm != null) {
                        // read vm.appVersion
                        appVersion = vm.getAppVersion();
                    }
            }
            // Password visibility feeds two views, edtPassword's visibility and mboundView4's
            // text, so both are updated together in the 0x64 block below.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (vm != null) {
                        // read vm.isPasswordVisible
                        vmIsPasswordVisible = vm.isPasswordVisible();
                    }
                    updateLiveDataRegistration(2, vmIsPasswordVisible);


                if (vmIsPasswordVisible != null) {
                    // read vm.isPasswordVisible.get()
                    boxedIsPasswordVisible = vmIsPasswordVisible.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isPasswordVisible.get())
                    vmIsPasswordVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(boxedIsPasswordVisible);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (vm != null) {
                        // read vm.username
                        vmUsername = vm.getUsername();
                    }
                    updateLiveDataRegistration(3, vmUsername);


                if (vmUsername != null) {
                    // read vm.username.get()
                    vmUsernameGet = vmUsername.getValue();
                }
            }
            // The loading state may be null, whether because the vm or its value is null; it is
            // passed on to setState as is.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vm != null) {
                        // read vm.loadingState
                        vmGetLoadingState = vm.getLoadingState();
                    }
                    updateLiveDataRegistration(4, vmGetLoadingState);


                if (vmGetLoadingState != null) {
                    // read vm.loadingState.getValue()
                    vmGetLoadingStateGetValue = vmGetLoadingState.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only on the first pass or after invalidateAll. A new vm needs no rewiring,
            // because every callback reads mVm at the moment it fires.
            this.btnLogin.setOnClickListener(mCallback11);
            // A null OnCheckedChangeListener means only the inverse listener reacts to checkbox
            // changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbRememberUsername, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbRememberUsernameandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtUsername, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtUsernameandroidTextAttrChanged);
            this.ibClose.setOnClickListener(mCallback8);
            // Within one full pass, the Normal initial state is applied before setState below,
            // since 0x40 also matches 0x70.
            com.privalix.androidnativermg.binding.LoadingViewBindingsKt.setInitialState(this.loadingView, com.privalix.androidnativermg.view.loading.InitialState.Normal);
            this.mboundView4.setOnClickListener(mCallback9);
            this.txtCallTxtResponsibleGaming.setOnClickListener(mCallback13);
            this.txtCreateAccount.setOnClickListener(mCallback12);
            this.txtForgotPassword.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRememberUsername, vmShouldRememberUsernameGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Writing text here makes the watcher from the first pass fire, which writes the text
            // back into vm.password.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPassword, vmPasswordGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            com.privalix.androidnativermg.binding.EditTextBindingsKt.setPasswordVisibility(this.edtPassword, vmIsPasswordVisibleGet);
            com.privalix.androidnativermg.binding.BindingUtilsKt.setPasswordVisibilityText(this.mboundView4, vmIsPasswordVisibleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtUsername, vmUsernameGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            java.lang.Integer initialnull = null;
            // A null initial argument leaves the loading view's initial state as set on the first
            // pass.
            com.privalix.androidnativermg.binding.LoadingViewBindingsKt.setState(this.loadingView, vmGetLoadingStateGetValue, initialnull);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The app version is one-way only; the view never writes back to the vm.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAppVersion, appVersion);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener got in the constructor: 1 close button, 2
        // mboundView4, 3 forgot password, 4 login, 5 create account, 6 responsible-gaming text.
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                com.privalix.cordish.real.pa.ui.fragment.login.LoginVM vm = mVm;
                // A tap while no vm is set does nothing.
                if ((vm) != (null)) {


                    vm.onResponsibleGamingClicked();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.privalix.cordish.real.pa.ui.fragment.login.LoginVM vm = mVm;
                if ((vm) != (null)) {


                    vm.onLoginClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.privalix.cordish.real.pa.ui.fragment.login.LoginVM vm = mVm;
                if ((vm) != (null)) {


                    vm.onCloseClicked();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.privalix.cordish.real.pa.ui.fragment.login.LoginVM vm = mVm;
                if ((vm) != (null)) {


                    vm.onCreateAccountClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.privalix.cordish.real.pa.ui.fragment.login.LoginVM vm = mVm;
                if ((vm) != (null)) {


                    vm.onForgotPasswordClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.privalix.cordish.real.pa.ui.fragment.login.LoginVM vm = mVm;
                if ((vm) != (null)) {


                    // mboundView4's tap lands here; the visibility it shows is read from
                    // vm.isPasswordVisible under bit 0x4.
                    vm.setPasswordVisibility();
                }
                break;
            }
        }
    }
}
