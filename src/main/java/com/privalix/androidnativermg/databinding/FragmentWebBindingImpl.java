/*
 * Binds a web view screen's LoadingView and WebView to a BaseWebVM and an IWebFileHandler. Setters
 * and LiveData callbacks only OR bits into mDirtyFlags under the instance lock and request a
 * rebind. executeBindings later takes and clears those bits in one step, then pushes only the
 * affected values into the views through the binding helper functions. The url and loading-state
 * LiveData are observed as local fields 0 and 1 and are re-registered on every pass that touches
 * them, so LiveData updates and vm swaps go through the same dirty-bit path.
 */
package com.privalix.androidnativermg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWebBindingImpl extends FragmentWebBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public FragmentWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 is the number of views mapBindings collects into the array; the private
        // constructor then reads indices 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed up is the number of observed local fields, matching the two LiveData cases
        // handled in onFieldChange.
        super(bindingComponent, root, 2
            , (com.privalix.androidnativermg.view.loading.LoadingView) bindings[0]
            , (android.webkit.WebView) bindings[1]
            );
        this.loadingView.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // This first invalidation replaces the all-ones initial field value with only the 0x10
        // bit, so the views are filled even before any setter runs.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x10 rather than ORing into them. Every mask in executeBindings includes
     * 0x10, so the next pass re-reads the vm, both LiveData values and the handler, and also
     * reapplies the initial loading state.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, that is, between a setter or LiveData change and
     * the next executeBindings, which zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable id 2 to setVm and id 3 to setWebFileHandler. Any other id returns false and
     * changes nothing, and a value of the wrong type for its id fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM) variable);
        }
        else if (3 == variableId) {
            setWebFileHandler((com.privalix.androidnativermg.utils.IWebFileHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The vm itself is not registered for change callbacks; only its LiveData are, in
     * executeBindings. Bit 0x4 makes the next pass re-read onReloadClicked, the url, the loading
     * state and both web clients.
     */
    @Override
    public void setVm(@Nullable com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x8 appears only in the 0x1c mask, so a new handler re-applies the chrome client alone
     * and leaves navigation and the loading view as they are.
     */
    @Override
    public void setWebFileHandler(@Nullable com.privalix.androidnativermg.utils.IWebFileHandler WebFileHandler) {
        this.mWebFileHandler = WebFileHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Local field 0 is the url LiveData and 1 is the loading-state LiveData, matching the slots
     * given to updateLiveDataRegistration in executeBindings; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmGetLoadingState((androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; any other fieldId is ignored and reported as
     * not handled.
     */
    private boolean onChangeVmUrl(androidx.lifecycle.MutableLiveData<java.lang.String> VmUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeVmUrl, but it sets bit 0x2, so the next pass updates only the loading
     * view state.
     */
    private boolean onChangeVmGetLoadingState(androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState> VmGetLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change that arrives while the views
        // are being updated sets fresh bits for another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM vm = mVm;
        java.lang.String vmUrlGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUrl = null;
        com.privalix.androidnativermg.view.loading.LoadingState vmGetLoadingStateIsLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<com.privalix.androidnativermg.view.loading.LoadingState> vmGetLoadingState = null;
        com.privalix.androidnativermg.utils.IWebFileHandler webFileHandler = mWebFileHandler;
        kotlin.jvm.functions.Function1 vmOnReloadClicked = null;

        // 0x1f is the union of all five bits, so all reads are skipped when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            if (((dirtyFlags & 0x14L) != 0)) {
                    if (vm != null) {
                        // read vm::onReloadClicked
                        vmOnReloadClicked = vm.getOnReloadClicked();
                    }
            }
            // Mask 0x15 covers the url, the vm and full invalidation. For example, if only the url
            // LiveData fires, dirtyFlags is 0x1: this block and navigate run, while the 0x14, 0x16
            // and 0x1c blocks are skipped.
            if (((dirtyFlags & 0x15L) != 0)) {


                    if (vm != null) {
                        // read vm::url
                        vmUrl = vm.getUrl();
                    }
                    // Runs even when vm is null, in which case slot 0 is handed null, so the slot
                    // follows whatever vm is current.
                    updateLiveDataRegistration(0, vmUrl);


                    if (vmUrl != null) {
                        // read vm.url.getValue()
                        vmUrlGet = vmUrl.getValue();
                    }
            }
            if (((dirtyFlags & 0x16L) != 0)) {


                    if (vm != null) {
                        // read vm::getLoadingState
                        vmGetLoadingState = vm.getLoadingState();
                    }
                    // Slot 1 feeds onChangeVmGetLoadingState through onFieldChange.
                    updateLiveDataRegistration(1, vmGetLoadingState);


                    if (vmGetLoadingState != null) {
                        // read vm.getLoadingState.getValue()
                        vmGetLoadingStateIsLoadingGetValue = vmGetLoadingState.getValue();
                    }
            }
        }
        // Only a full invalidation resets the loading view to its Loading start state; a vm or
        // LiveData change alone does not.
        if ((dirtyFlags & 0x10L) != 0) {

            com.privalix.androidnativermg.binding.LoadingViewBindingsKt.setInitialState(this.loadingView, com.privalix.androidnativermg.view.loading.InitialState.Loading);
        }
        // The reload action and the web view client both depend only on vm, so they are reapplied
        // together when vm changes or on full invalidation.
        if ((dirtyFlags & 0x14L) != 0) {

            com.privalix.androidnativermg.binding.LoadingViewBindingsKt.setReloadClickAction(this.loadingView, vmOnReloadClicked);
            com.privalix.androidnativermg.binding.WebViewBindingsKt.setWebViewClient(this.webView, vm);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The loading state is null when vm, its LiveData or the value is absent, and it is
            // passed through unchanged along with a null Integer as the second argument.
            com.privalix.androidnativermg.binding.LoadingViewBindingsKt.setState(this.loadingView, vmGetLoadingStateIsLoadingGetValue, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // vmUrlGet is null when vm, its LiveData or the LiveData value is null, and navigate
            // receives that null as is.
            com.privalix.androidnativermg.binding.WebViewBindingsKt.navigate(this.webView, vmUrlGet);
        }
        // 0x1c covers vm, webFileHandler and full invalidation because the chrome client is built
        // from both the vm and the handler.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.privalix.androidnativermg.binding.WebChromeClientBindingsKt.setWebChromeClient(this.webView, vm, webFileHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.url
        flag 1 (0x2L): vm.getLoadingState
        flag 2 (0x4L): vm
        flag 3 (0x8L): webFileHandler
        flag 4 (0x10L): null
    flag mapping end*/
}
