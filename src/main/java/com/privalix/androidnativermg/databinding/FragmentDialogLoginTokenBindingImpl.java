/*
 * Connects the login-token dialog's views to a CordishAuthTokenVM. The constructor stores the
 * views, builds two click callbacks and marks everything dirty. executeBindings then reads the
 * model's four LiveData fields and pushes their values onto the token field and the message text.
 * Each bit of mDirtyFlags records one changed source (see the flag mapping at the bottom), so
 * setVm, the LiveData change hooks and invalidateAll only set bits and request a rebind, and
 * executeBindings later updates just the views those bits touch. Text typed into edtToken flows
 * back into vm.token through edtTokenandroidTextAttrChanged, and the two click callbacks forward
 * to the model's token actions.
 */
package com.privalix.androidnativermg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Serves as the Listener for its own OnClickListener instances, so both clickable views end up in
 * _internalCallbackOnClick with the source id their callback was created with.
 */
public class FragmentDialogLoginTokenBindingImpl extends FragmentDialogLoginTokenBinding implements com.privalix.androidnativermg.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout has no included layouts and no views that are found by id
        // alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public FragmentDialogLoginTokenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 5 slots, one per bound view, and the private constructor
        // unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDialogLoginTokenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData fields watched, local field ids 0 to 3 in onFieldChange.
        // Slot 2 holds the token EditText and slot 1 the message TextView.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Each view's tag is used only to find it during mapBindings, so the tag is cleared once
        // the view is stored.
        this.edtToken.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.txLoginTokenMessage.setTag(null);
        // Stores this binding on the root view so a later bind of the same view can find it.
        setRootTag(root);
        // listeners
        mCallback14 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 1);
        mCallback15 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 2);
        // The callbacks are created first so the first binding pass has listeners to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs and sets only 0x20, the bit with no model field.
                // Every mask in executeBindings contains 0x20 (0x31, 0x32, 0x34, 0x38 and 0x3f),
                // so this one bit forces a full rebind.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false, signalling that the variable
        // does not belong to this layout.
        if (2 == variableId) {
            setVm((com.privalix.cordish.real.pa.ui.dialog.strongauth.CordishAuthTokenVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.privalix.cordish.real.pa.ui.dialog.strongauth.CordishAuthTokenVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is part of all four field masks, so a new model makes every LiveData be
            // read and registered again.
            mDirtyFlags |= 0x10L;
        }
        // Observers of this binding are told that property 2 changed before the rebind is
        // requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings.
        // Returning true marks the change as relevant so a rebind follows, and an unknown id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmErrorTokenMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmToken((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsAnErrorMessageBackground((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmIsErrorTxtVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmErrorTokenMessage(androidx.lifecycle.MutableLiveData<java.lang.String> VmErrorTokenMessage, int fieldId) {
        // Only fieldId 0 counts as a change of this LiveData. Any other id returns false and
        // leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToken(androidx.lifecycle.MutableLiveData<java.lang.String> VmToken, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Same pattern with bit 0x2, which both the token read and the setText on
                    // edtToken test through mask 0x32.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsAnErrorMessageBackground(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsAnErrorMessageBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsErrorTxtVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsErrorTxtVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmErrorTokenMessageGetValue = null;
        com.privalix.cordish.real.pa.ui.dialog.strongauth.CordishAuthTokenVM vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmErrorTokenMessage = null;
        boolean vmIsAnErrorMessageBackgroundBoolean0 = false;
        java.lang.String vmTokenGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsAnErrorMessageBackground = null;
        java.lang.Boolean vmIsErrorTxtVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmToken = null;
        boolean vmIsErrorTxtVisibleBoolean0 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsErrorTxtVisible = null;
        java.lang.Boolean vmIsAnErrorMessageBackgroundGetValue = null;
        java.lang.String vmErrorTokenMessageGetValue1 = null;

        // 0x3f is the union of all six flags. With none set, no model value is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the message field (0x1) plus the model (0x10) plus the full rebind (0x20).
            // For example, setVm alone gives 0x10, and 0x10 & 0x31 is non-zero, so the message is
            // re-read.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (vm != null) {
                        // read vm.errorTokenMessage
                        vmErrorTokenMessage = vm.getErrorTokenMessage();
                    }
                    // Registering even a null LiveData replaces whatever was held in slot 0, so a
                    // model that has been swapped out stops driving these views.
                    updateLiveDataRegistration(0, vmErrorTokenMessage);

                    if (vmErrorTokenMessage != null) {
                        // read vm.errorTokenMessage.getValue()
                        vmErrorTokenMessageGetValue1 = vmErrorTokenMessage.getValue();
                    }
                    vmErrorTokenMessageGetValue = vmErrorTokenMessageGetValue1;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (vm != null) {
                        // read vm.token
                        vmToken = vm.getToken();
                    }
                    updateLiveDataRegistration(1, vmToken);

                    if (vmToken != null) {
                        // read vm.token.getValue()
                        vmTokenGetValue = vmToken.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (vm != null) {
                        // read vm.isAnErrorMessageBackground
                        vmIsAnErrorMessageBackground = vm.isAnErrorMessageBackground();
                    }
                    updateLiveDataRegistration(2, vmIsAnErrorMessageBackground);

                    // A missing LiveData or a null value leaves the Boolean null, and safeUnbox
                    // turns that into false. The same holds for the visibility flag below.
                    if (vmIsAnErrorMessageBackground != null) {
                        // read vm.isAnErrorMessageBackground.getValue()
                        vmIsAnErrorMessageBackgroundGetValue = vmIsAnErrorMessageBackground.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(vm.isAnErrorMessageBackground.getValue())
                    vmIsAnErrorMessageBackgroundBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(vmIsAnErrorMessageBackgroundGetValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (vm != null) {
                        // read vm.isErrorTxtVisible
                        vmIsErrorTxtVisible = vm.isErrorTxtVisible();
                    }
                    updateLiveDataRegistration(3, vmIsErrorTxtVisible);

                    if (vmIsErrorTxtVisible != null) {
                        // read vm.isErrorTxtVisible.getValue()
                        vmIsErrorTxtVisibleGetValue = vmIsErrorTxtVisible.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(vm.isErrorTxtVisible.getValue())
                    vmIsErrorTxtVisibleBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(vmIsErrorTxtVisibleGetValue);
            }
        }
        // Each view update tests the same mask as its matching read, so a value is pushed only
        // when its source, the model or a full rebind is dirty.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtToken, vmTokenGetValue);
        }
        // Only invalidateAll sets bit 0x20, so the text watcher and the click listeners are
        // attached on the first pass and after each full invalidation, not on every field change.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtToken, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtTokenandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback14);
            this.mboundView4.setOnClickListener(mCallback15);
        }
        // txLoginTokenMessage gets three separate bindings: background, text and visibility. Each
        // is applied only when its own bit, the model bit or the full-rebind bit is set.
        if ((dirtyFlags & 0x34L) != 0) {

            com.privalix.cordish.real.pa.ui.binding.CordishBindingUtilsKt.setBackgroundImage(this.txLoginTokenMessage, vmIsAnErrorMessageBackgroundBoolean0);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txLoginTokenMessage, vmErrorTokenMessageGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.privalix.androidnativermg.binding.BindingUtilsKt.setVisibility(this.txLoginTokenMessage, vmIsErrorTxtVisibleBoolean0);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.privalix.cordish.real.pa.ui.dialog.strongauth.CordishAuthTokenVM vm = mVm;



        // mVm is read once into a local, so the null check and the call see the same model. With
        // no model bound, clicks on either view do nothing.
        switch(sourceId) {
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {



                    vm.onRequestNewToken();
                }
                break;
            }
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // vm != null
                if (vmJavaLangObjectNull) {



                    vm.onTokenAdded();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener edtTokenandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when edtToken's text changes. It reads the current string and writes it into
        // vm.token, and it does nothing when the model or its token LiveData is null.
        @Override
        public void onChange() {
            // Inverse of vm.token.getValue()
            //         is vm.token.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtToken);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.token != null
            boolean vmTokenJavaLangObjectNull = false;
            // vm
            com.privalix.cordish.real.pa.ui.dialog.strongauth.CordishAuthTokenVM vm = mVm;
            // vm.token
            androidx.lifecycle.MutableLiveData<java.lang.String> vmToken = null;



            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            // vm != null
            if (vmJavaLangObjectNull) {


                // read vm.token
                vmToken = vm.getToken();

                // vm.token != null
                vmTokenJavaLangObjectNull = (vmToken) != (null);
                if (vmTokenJavaLangObjectNull) {


                    // setValue rather than postValue, so the new token is in the model as soon as
                    // this handler returns on the UI thread.
                    vmToken.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.errorTokenMessage
        flag 1 (0x2L): vm.token
        flag 2 (0x4L): vm.isAnErrorMessageBackground
        flag 3 (0x8L): vm.isErrorTxtVisible
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
