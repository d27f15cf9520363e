/*
 * Declares the binding for the fragment_login layout: public references to the login form's views
 * (fields, checkbox, buttons, labels, loading view) plus a bindable LoginVM. Views are handed over
 * already resolved through the constructor and kept for the binding's lifetime. Creation goes
 * through the static inflate methods, which inflate fragment_login and return its binding, or
 * through bind, which attaches to a view inflated elsewhere. The overloads without a component
 * pass DataBindingUtil's default component. Setting the vm is left abstract.
 */
package com.privalix.androidnativermg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privalix.androidnativermg.view.loading.LoadingView;
import com.privalix.cordish.real.pa.ui.fragment.login.LoginVM;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentLoginBinding extends ViewDataBinding {

    // views
    @NonNull
    public final MaterialButton btnLogin;
    @NonNull
    public final CheckBox cbRememberUsername;
    @NonNull
    public final EditText edtPassword;
    @NonNull
    public final EditText edtUsername;
    @NonNull
    public final ImageButton ibClose;
    @NonNull
    public final ImageView imgLoginLogo;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final TextView txtAppVersion;
    @NonNull
    public final TextView txtCallPhone;
    @NonNull
    public final TextView txtCallTxtResponsibleGaming;
    @NonNull
    public final TextView txtCreateAccount;
    @NonNull
    public final TextView txtForgotPassword;
    @NonNull
    public final TextView txtLabelPassword;
    @NonNull
    public final TextView txtLabelUsername;
    @NonNull
    public final TextView txtRegistration;
    // variables
    @Bindable
    protected LoginVM mVm;

    /**
     * localFieldCount goes to the base class to size its table of observed fields; each view is
     * stored as given and never reassigned.
     */
    protected FragmentLoginBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
      , @NonNull MaterialButton btnLogin
      , @NonNull CheckBox cbRememberUsername
      , @NonNull EditText edtPassword
      , @NonNull EditText edtUsername
      , @NonNull ImageButton ibClose
      , @NonNull ImageView imgLoginLogo
      , @NonNull LoadingView loadingView
      , @NonNull TextView txtAppVersion
      , @NonNull TextView txtCallPhone
      , @NonNull TextView txtCallTxtResponsibleGaming
      , @NonNull TextView txtCreateAccount
      , @NonNull TextView txtForgotPassword
      , @NonNull TextView txtLabelPassword
      , @NonNull TextView txtLabelUsername
      , @NonNull TextView txtRegistration
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.cbRememberUsername = cbRememberUsername;
        this.edtPassword = edtPassword;
        this.edtUsername = edtUsername;
        this.ibClose = ibClose;
        this.imgLoginLogo = imgLoginLogo;
        this.loadingView = loadingView;
        this.txtAppVersion = txtAppVersion;
        this.txtCallPhone = txtCallPhone;
        this.txtCallTxtResponsibleGaming = txtCallTxtResponsibleGaming;
        this.txtCreateAccount = txtCreateAccount;
        this.txtForgotPassword = txtForgotPassword;
        this.txtLabelPassword = txtLabelPassword;
        this.txtLabelUsername = txtLabelUsername;
        this.txtRegistration = txtRegistration;
    }
    /**
     * Abstract so the concrete binding decides how a new vm is stored and what it rebinds.
     */
    public abstract void setVm(@Nullable com.privalix.cordish.real.pa.ui.fragment.login.LoginVM Vm);
    /**
     * Returns the last vm stored in mVm, or null before any has been set.
     */
    @Nullable
    public LoginVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates fragment_login with the given parent, attaching to it only when
        // attachToRoot is true, and returns the binding typed as FragmentLoginBinding.
        return androidx.databinding.ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, com.privalix.androidnativermg.R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the caller must add the returned root view to a hierarchy
        // itself.
        return androidx.databinding.ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, com.privalix.androidnativermg.R.layout.fragment_login, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only if the view was inflated from fragment_login, since that layout id
        // selects the binding.
        return (FragmentLoginBinding)bind(bindingComponent, view, com.privalix.androidnativermg.R.layout.fragment_login);
    }
}
