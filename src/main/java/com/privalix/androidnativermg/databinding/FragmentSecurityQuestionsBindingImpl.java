/*
 * Binds a security-questions screen to a CordishSecurityQuestionsVM: two question labels, two
 * answer fields, an OK button and a loading view. Each of the vm's five LiveData fields is
 * observed under a local field id from 0 to 4, and a change in one sets its own bit in
 * mDirtyFlags. Setting the vm sets bit 0x20, and invalidateAll sets 0x40. executeBindings takes
 * and clears those bits, re-reads only the LiveData whose masks they hit, and then writes the
 * values into the views. Text typed into either answer field flows the other way, through an
 * inverse listener into the matching LiveData, and the button calls the vm's onQuestionsAnswered.
 */
package com.privalix.androidnativermg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the click-callback listener lets the button's listener call back into
 * _internalCallbackOnClick with a source id.
 */
public class FragmentSecurityQuestionsBindingImpl extends FragmentSecurityQuestionsBinding implements com.privalix.androidnativermg.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found by id alone, so mapBindings only
        // collects the tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * This is the click listener for btnOkay. It is created once in the constructor and attached
     * only in the full pass (bit 0x40).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final androidx.databinding.InverseBindingListener edtSecurityQuestionFirstandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.firstAnswer.getValue()
            //         is vm.firstAnswer.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtSecurityQuestionFirst);
            // localize variables for thread safety
            // vm
            com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions.CordishSecurityQuestionsVM vm = mVm;
            // vm.firstAnswer != null
            boolean vmFirstAnswerJavaLangObjectNull = false;
            // vm
            boolean vmJavaLangObjectNull = false;
            // vm.firstAnswer
            androidx.lifecycle.MutableLiveData<java.lang.String> vmFirstAnswer = null;



            vmJavaLangObjectNull = (vm != null);
            if (vmJavaLangObjectNull) {


                vmFirstAnswer = vm.getFirstAnswer();

                vmFirstAnswerJavaLangObjectNull = (vmFirstAnswer != null);
                if (vmFirstAnswerJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, where text watchers run. The
                    // change comes back through onChangeVmFirstAnswer as bit 0x1, and the next
                    // pass writes that value into this same field.
                    vmFirstAnswer.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    @NonNull
    private final androidx.databinding.InverseBindingListener edtSecurityQuestionSecondandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.secondAnswer.getValue()
            //         is vm.secondAnswer.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtSecurityQuestionSecond);
            // localize variables for thread safety
            // vm
            com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions.CordishSecurityQuestionsVM vm = mVm;
            // vm
            boolean vmJavaLangObjectNull = false;
            // vm.secondAnswer != null
            boolean vmSecondAnswerJavaLangObjectNull = false;
            // vm.secondAnswer
            androidx.lifecycle.MutableLiveData<java.lang.String> vmSecondAnswer = null;



            vmJavaLangObjectNull = (vm != null);
            if (vmJavaLangObjectNull) {


                vmSecondAnswer = vm.getSecondAnswer();

                vmSecondAnswerJavaLangObjectNull = (vmSecondAnswer != null);
                if (vmSecondAnswerJavaLangObjectNull) {




                    vmSecondAnswer.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public FragmentSecurityQuestionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are bound by tag, at indices 0 to 5. mapBindings collects them into the array
        // that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSecurityQuestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching ids 0 to 4 in onFieldChange. Index 0
        // is the loading view, 1 and 3 are the question labels, 2 and 4 are the answer fields, and
        // 5 is the button.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (com.privalix.androidnativermg.view.loading.LoadingView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The binding tags are only needed by mapBindings to find the views, so they are cleared
        // once the views sit in fields.
        this.btnOkay.setTag(null);
        this.edtSecurityQuestionFirst.setTag(null);
        this.edtSecurityQuestionSecond.setTag(null);
        this.loadingView.setTag(null);
        this.txtSecurityQuestionFirst.setTag(null);
        this.txtSecurityQuestionSecond.setTag(null);
        // This marks the root view with this binding object.
        setRootTag(root);
        // listeners
        mCallback4 = new com.privalix.androidnativermg.generated.callback.OnClickListener(this, 1);
        // This schedules the first full pass. mDirtyFlags becomes 0x40, which every mask in
        // executeBindings contains, so all the views are filled and the listeners attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs. 0x40 alone already hits every mask (0x61, 0x62,
                // 0x64, 0x68, 0x70 and 0x7f), so any bits already set add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a LiveData change that has not
            // yet been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is taken, as the vm. Any other id returns false so the caller knows
        // the variable was not accepted. An object of the wrong type makes the cast throw
        // ClassCastException.
        if (2 == variableId) {
            setVm((com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions.CordishSecurityQuestionsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions.CordishSecurityQuestionsVM Vm) {
        // The field is written outside the lock. executeBindings reads it once into a local at the
        // start of each pass.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 is in every per-field mask, so a new vm re-reads and re-registers all five
            // LiveData on the next pass. It does not redo the listener setup that needs 0x40.
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding are told that property 2, the vm, changed before the rebind is
        // requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration slots in executeBindings: 0 is
        // firstAnswer, 1 firstQuestion, 2 secondQuestion, 3 loadingState and 4 secondAnswer. An
        // unknown id returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeVmFirstAnswer((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmFirstQuestion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmSecondQuestion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmGetLoadingState((androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState>) object, fieldId);
            case 4 :
                return onChangeVmSecondAnswer((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmFirstAnswer(androidx.lifecycle.MutableLiveData<java.lang.String> VmFirstAnswer, int fieldId) {
        // Only fieldId 0 counts as the LiveData's value changing. Returning true lets the base
        // class request a rebind; any other fieldId returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This follows the same rule and sets bit 0x2 for the first question.
     */
    private boolean onChangeVmFirstQuestion(androidx.lifecycle.MutableLiveData<java.lang.String> VmFirstQuestion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * This follows the same rule and sets bit 0x4 for the second question.
     */
    private boolean onChangeVmSecondQuestion(androidx.lifecycle.MutableLiveData<java.lang.String> VmSecondQuestion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * This follows the same rule and sets bit 0x8 for the loading state.
     */
    private boolean onChangeVmGetLoadingState(androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState> VmGetLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * This follows the same rule and sets bit 0x10 for the second answer.
     */
    private boolean onChangeVmSecondAnswer(androidx.lifecycle.MutableLiveData<java.lang.String> VmSecondAnswer, int fieldId) {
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
            // The flags are copied and cleared under the lock. Changes that arrive while this pass
            // runs set new bits and cause another pass, so they are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.secondAnswer
        androidx.lifecycle.MutableLiveData<java.lang.String> vmSecondAnswer = null;
        // vm.getLoadingState().getValue()
        com.privalix.androidnativermg.view.loading.LoadingState vmGetLoadingStateGetValue = null;
        // vm
        com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions.CordishSecurityQuestionsVM vm = mVm;
        // vm.secondAnswer.getValue()
        java.lang.String vmSecondAnswerGetValue = null;
        // vm.firstAnswer
        androidx.lifecycle.MutableLiveData<java.lang.String> vmFirstAnswer = null;
        // vm.firstQuestion.getValue()
        java.lang.String vmFirstQuestionGetValue = null;
        // vm.firstAnswer.getValue()
        java.lang.String vmFirstAnswerGetValue = null;
        // vm.getLoadingState()
        androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState> vmGetLoadingState = null;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.secondQuestion.getValue()
        java.lang.String vmSecondQuestionGetValue = null;
        // vm.firstQuestion
        androidx.lifecycle.MutableLiveData<java.lang.String> vmFirstQuestion = null;
        // vm.secondQuestion
        androidx.lifecycle.MutableLiveData<java.lang.String> vmSecondQuestion = null;

        // 0x7f covers every bit this class uses. When none is set, nothing is read, and every
        // write block below is skipped too, because their masks are subsets of it.
        if ((dirtyFlags & 0x7fL) != 0) {



                // read vm != null
                vmJavaLangObjectNull = (vm != null);
            // Mask 0x61 is firstAnswer (0x1) plus vm (0x20) plus full pass (0x40). With a null vm,
            // null is registered, which drops any old observer on slot 0, and the value stays
            // null.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (vmJavaLangObjectNull) {
                        // read vm.firstAnswer
                        vmFirstAnswer = vm.getFirstAnswer();
                    }
                // Slot 0 now observes the current LiveData, so later setValue calls on it reach
                // onFieldChange with local id 0.
                updateLiveDataRegistration(0, vmFirstAnswer);


                if (vmFirstAnswer != null) {
                    // read vm.firstAnswer.getValue()
                    vmFirstAnswerGetValue = vmFirstAnswer.getValue();
                }
            }
            // The later blocks follow the same pattern, each with its own bit: 0x62 for
            // firstQuestion, 0x64 for secondQuestion, 0x68 for the loading state and 0x70 for
            // secondAnswer.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (vmJavaLangObjectNull) {
                        // read vm.firstQuestion
                        vmFirstQuestion = vm.getFirstQuestion();
                    }
                updateLiveDataRegistration(1, vmFirstQuestion);


                if (vmFirstQuestion != null) {
                    // read vm.firstQuestion.getValue()
                    vmFirstQuestionGetValue = vmFirstQuestion.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (vmJavaLangObjectNull) {
                        // read vm.secondQuestion
                        vmSecondQuestion = vm.getSecondQuestion();
                    }
                updateLiveDataRegistration(2, vmSecondQuestion);


                if (vmSecondQuestion != null) {
                    // read vm.secondQuestion.getValue()
                    vmSecondQuestionGetValue = vmSecondQuestion.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                    if (vmJavaLangObjectNull) {
                        // read vm.getLoadingState()
                        vmGetLoadingState = vm.getLoadingState();
                    }
                updateLiveDataRegistration(3, vmGetLoadingState);


                if (vmGetLoadingState != null) {
                    // read vm.getLoadingState().getValue()
                    vmGetLoadingStateGetValue = vmGetLoadingState.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vmJavaLangObjectNull) {
                        // read vm.secondAnswer
                        vmSecondAnswer = vm.getSecondAnswer();
                    }
                updateLiveDataRegistration(4, vmSecondAnswer);


                if (vmSecondAnswer != null) {
                    // read vm.secondAnswer.getValue()
                    vmSecondAnswerGetValue = vmSecondAnswer.getValue();
                }
            }
        }
        // Only the full pass installs the click listener and both text watchers, and puts the
        // loading view in its initial Loading state. setVm and field changes never reattach them.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btnOkay.setOnClickListener(mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtSecurityQuestionFirst, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtSecurityQuestionFirstandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtSecurityQuestionSecond, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtSecurityQuestionSecondandroidTextAttrChanged);
            com.privalix.androidnativermg.binding.LoadingViewBindingsKt.setInitialState(this.loadingView, com.privalix.androidnativermg.view.loading.InitialState.Loading);
        }
        // Example: a keystroke in the first field sets only 0x1. That hits 0x61 here but none of
        // the 0x70, 0x68, 0x62 or 0x64 blocks, so only this field is rewritten.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtSecurityQuestionFirst, vmFirstAnswerGetValue);
        }
        // A vm change (0x20) hits this mask and every other one below, so both answers, both
        // labels and the loading view are refreshed together.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtSecurityQuestionSecond, vmSecondAnswerGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // When the vm or its loading LiveData is null, a null state is passed to setState, and
            // the third argument is always null here.
            com.privalix.androidnativermg.binding.LoadingViewBindingsKt.setState(this.loadingView, vmGetLoadingStateGetValue, null);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSecurityQuestionFirst, vmFirstQuestionGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSecurityQuestionSecond, vmSecondQuestionGetValue);
        }
    }
    /**
     * This is the target of mCallback4. sourceId is not read because the button is the only click
     * source, created with id 1. Nothing happens when no vm is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions.CordishSecurityQuestionsVM vm = mVm;


        vmJavaLangObjectNull = (vm != null);
        if (vmJavaLangObjectNull) {


            vm.onQuestionsAnswered();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
