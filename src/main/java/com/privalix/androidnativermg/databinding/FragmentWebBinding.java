/*
 * Declares the binding for the web layout, exposing its loading view and WebView and two bindable
 * variables, a BaseWebVM and an IWebFileHandler, whose setters the subclass supplies. The static
 * inflate and bind helpers all target R.layout.fragment_web. The overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package com.privalix.androidnativermg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privalix.androidnativermg.R;
import com.privalix.androidnativermg.ui.fragment.webview.base.BaseWebVM;
import com.privalix.androidnativermg.utils.IWebFileHandler;
import com.privalix.androidnativermg.view.loading.LoadingView;

public abstract class FragmentWebBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final WebView webView;

  @Bindable
  protected BaseWebVM mVm;

  /**
   * This second bindable variable is stored apart from the vm and returned as is by
   * getWebFileHandler.
   */
  @Bindable
  protected IWebFileHandler mWebFileHandler;

  protected FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView loadingView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.webView = webView;
  }

  public abstract void setVm(@Nullable BaseWebVM vm);

  @Nullable
  public BaseWebVM getVm() {
    return mVm;
  }

  /**
   * Like setVm, this is abstract, so the concrete binding decides how a new handler is stored and
   * what rebinding it triggers.
   */
  public abstract void setWebFileHandler(@Nullable IWebFileHandler webFileHandler);

  @Nullable
  public IWebFileHandler getWebFileHandler() {
    return mWebFileHandler;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with the fragment_web layout. root may be null
    // when attachToRoot is false.
    return ViewDataBinding.<FragmentWebBinding>inflateInternal(inflater, R.layout.fragment_web, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentWebBinding>inflateInternal(inflater, R.layout.fragment_web, null, false, component);
  }

  public static FragmentWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to have been inflated from fragment_web, which is the layout this cast
    // binds against.
    return (FragmentWebBinding)bind(component, view, R.layout.fragment_web);
  }
}
