/*
 * Two-way binds the text of mboundView1, an AppCompatTextView, to vm.getDownloadingProgressTxt(),
 * a MutableLiveData of String. On the forward path, executeBindings registers that LiveData in
 * slot 0, reads its value and sets the text. A LiveData change reaches onFieldChange, which sets
 * bit 0x1 and leads to a rebind. On the reverse path, a text watcher installed only on full
 * invalidation calls mboundView1androidTextAttrChanged, which writes the view's text back with
 * setValue. The bits are 0x1 for a LiveData change, 0x2 for a replaced view model and 0x4 for
 * everything.
 */
package com.privalix.androidnativermg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class FragmentDialogDownloadAppBindingImpl extends FragmentDialogDownloadAppBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView1;
  // Writes text typed into mboundView1 back to vm.downloadingProgressTxt
  private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
    // Fetches the current text, then walks to vm and its LiveData. The write is skipped when
    // either is null, so edits made before a view model is set are dropped.
    @Override
    public void onChange() {
      // Inverse of vm.downloadingProgressTxt.getValue()
      //         is vm.downloadingProgressTxt.setValue((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
      // localize variables for thread safety
      // vm
      com.privalix.androidnativermg.ui.dialog.download.DownloadAppVM vm = mVm;
      // vm.downloadingProgressTxt
      androidx.lifecycle.MutableLiveData<java.lang.String> vmDownloadingProgressTxt = null;
      // vm != null
      boolean vmJavaLangObjectNull = false;
      // vm.downloadingProgressTxt != null
      boolean vmDownloadingProgressTxtJavaLangObjectNull = false;



      vmJavaLangObjectNull = (vm) != (null);
      if (vmJavaLangObjectNull) {

        vmDownloadingProgressTxt = vm.getDownloadingProgressTxt();

        vmDownloadingProgressTxtJavaLangObjectNull = (vmDownloadingProgressTxt) != (null);
        if (vmDownloadingProgressTxtJavaLangObjectNull) {




            // Writing the value notifies the LiveData observer and schedules a rebind.
            // TextViewBindingAdapter.setText then finds the text unchanged and leaves the view
            // alone, which stops the two directions from looping.
            vmDownloadingProgressTxt.setValue(((java.lang.String) callbackArg_0));
        }
      }
    }
  };
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentDialogDownloadAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two tagged views: index 0 is the LinearLayout root and index 1 is the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentDialogDownloadAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, used for the progress LiveData.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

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
    boolean variableSet = true;
    // 2 is the id of the vm variable
    if (2 == variableId) {
      setVm((com.privalix.androidnativermg.ui.dialog.download.DownloadAppVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.privalix.androidnativermg.ui.dialog.download.DownloadAppVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    // Id 2 is the vm variable. Flag 0x2 makes the next pass re-read the LiveData from the new view
    // model.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is the LiveData registered in executeBindings.
            return onChangeVmDownloadingProgressTxt((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmDownloadingProgressTxt(androidx.lifecycle.MutableLiveData<java.lang.String> VmDownloadingProgressTxt, int fieldId) {
    // 0 is BR._all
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
        mDirtyFlags = 0;
    }
    java.lang.String vmDownloadingProgressTxtGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> vmDownloadingProgressTxt = null;
    com.privalix.androidnativermg.ui.dialog.download.DownloadAppVM vm = mVm;

    if ((dirtyFlags & 0x7L) != 0) {



        if (vm != null) {
            // read vm.downloadingProgressTxt
            vmDownloadingProgressTxt = vm.getDownloadingProgressTxt();
        }
        // Moves the observer to the current LiveData, or removes it when vm is null. Updates only
        // arrive while a LifecycleOwner is set on the binding.
        updateLiveDataRegistration(0, vmDownloadingProgressTxt);


        // When the LiveData or its value is null, setText receives null.
        if (vmDownloadingProgressTxt != null) {
            // read vm.downloadingProgressTxt.getValue()
            vmDownloadingProgressTxtGetValue = vmDownloadingProgressTxt.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmDownloadingProgressTxtGetValue);
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // Installed only when 0x4 is set, because the listener field never changes; the other
        // three watcher hooks are passed as null.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
    }
  }
}
