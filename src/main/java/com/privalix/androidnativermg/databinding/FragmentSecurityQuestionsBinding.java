/*
 * Abstract binding for the fragment_security_questions layout. It holds six of the layout's views
 * as public final fields, plus the bound CordishSecurityQuestionsVM. Its static inflate and bind
 * methods return the concrete binding, and subclasses implement setVm to push the vm's values into
 * the views.
 */
package com.privalix.androidnativermg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privalix.androidnativermg.R;
import com.privalix.androidnativermg.view.loading.LoadingView;
import com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions.CordishSecurityQuestionsVM;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentSecurityQuestionsBinding extends ViewDataBinding {
  /**
   * Protected so the subclass can assign it in setVm. getVm returns it as stored and is null until
   * a vm is set.
   */
  @Bindable
  protected CordishSecurityQuestionsVM mVm;

  public final MaterialButton btnOkay;

  public final EditText edtSecurityQuestionFirst;

  public final EditText edtSecurityQuestionSecond;

  public final LoadingView loadingView;

  public final TextView txtSecurityQuestionFirst;

  public final TextView txtSecurityQuestionSecond;

  /**
   * _localFieldCount is the number of observable slots the subclass will register.
   */
  protected FragmentSecurityQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnOkay, EditText edtSecurityQuestionFirst, EditText edtSecurityQuestionSecond,
      LoadingView loadingView, TextView txtSecurityQuestionFirst, TextView txtSecurityQuestionSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOkay = btnOkay;
    this.edtSecurityQuestionFirst = edtSecurityQuestionFirst;
    this.edtSecurityQuestionSecond = edtSecurityQuestionSecond;
    this.loadingView = loadingView;
    this.txtSecurityQuestionFirst = txtSecurityQuestionFirst;
    this.txtSecurityQuestionSecond = txtSecurityQuestionSecond;
  }

  public abstract void setVm(@Nullable CordishSecurityQuestionsVM vm);

  @Nullable
  public CordishSecurityQuestionsVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentSecurityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot behave as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecurityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSecurityQuestionsBinding>inflateInternal(inflater, R.layout.fragment_security_questions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSecurityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecurityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so no parent layout params apply to the root view.
    return ViewDataBinding.<FragmentSecurityQuestionsBinding>inflateInternal(inflater, R.layout.fragment_security_questions, null, false, component);
  }

  @NonNull
  public static FragmentSecurityQuestionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecurityQuestionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast assumes the view was built from
    // fragment_security_questions, the layout id passed here.
    return (FragmentSecurityQuestionsBinding)bind(component, view, R.layout.fragment_security_questions);
  }
}
