/*
 * Declares the Koin module for the app's view models. Each entry is a factory whose get() calls
 * are filled by Koin, one per constructor argument, from the definitions it has loaded. A new
 * constructor parameter therefore needs a matching get() here. The debug sheet's entry is bound to
 * the DebugBottomSheetVM type, so a request for that base type receives the Cordish subclass.
 */
package com.privalix.cordish.real.pa.koin

import com.privalix.androidnativermg.ui.dialog.debug.DebugBottomSheetVM
import com.privalix.androidnativermg.ui.dialog.download.DownloadAppVM
import com.privalix.androidnativermg.ui.dialog.locationrequired.LocationRequiredDialogVM
import com.privalix.androidnativermg.ui.dialog.realitycheck.RealityCheckVM
import com.privalix.cordish.real.pa.ui.activity.CordishVM
import com.privalix.cordish.real.pa.ui.dialog.debug.CordishDebugBottomSheetVM
import com.privalix.cordish.real.pa.ui.dialog.strongauth.CordishAuthTokenVM
import com.privalix.cordish.real.pa.ui.fragment.environment.EnvironmentVM
import com.privalix.cordish.real.pa.ui.fragment.login.LoginVM
import com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions.CordishSecurityQuestionsVM
import com.privalix.cordish.real.pa.ui.fragment.splash.CordishSplashVM
import com.privalix.cordish.real.pa.ui.fragment.webview.CordishWebNavigatorVM
import com.privalix.cordish.real.pa.ui.fragment.webview.createaccount.CreateAccountVM
import com.privalix.cordish.real.pa.ui.fragment.webview.forgotpassword.ForgotPasswordVM
import com.privalix.cordish.real.pa.ui.fragment.webview.responsiblegaming.ResponsibleGamingVM
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * viewModel entries are kept in the requesting owner's ViewModelStore, so a screen keeps one
 * instance across configuration changes, while factory builds a new object on each request.
 */
val viewModelModule: Module = module {
    viewModel { CordishVM() }
    // Koin resolves each get() by the parameter's type, not its position, so each type here needs
    // a definition of its own, or creating the view model fails.
    viewModel { CordishSplashVM(get(), get(), get(), get()) }
    viewModel { CordishWebNavigatorVM(get(), get(), get(), get(), get()) }
    viewModel { LoginVM(get(), get(), get()) }
    viewModel { CordishSecurityQuestionsVM(get(), get()) }
    viewModel { CordishAuthTokenVM(get(), get()) }
    viewModel { CreateAccountVM(get(), get(), get()) }
    viewModel { ForgotPasswordVM(get(), get(), get()) }
    viewModel { ResponsibleGamingVM(get(), get(), get()) }
    viewModel { EnvironmentVM(get()) }
    viewModel { RealityCheckVM(get()) }
    viewModel { LocationRequiredDialogVM(get()) }
    // Takes no arguments, as this view model only holds a progress text.
    viewModel { DownloadAppVM() }
    // The debug sheet injects its view model directly, not through viewModel().
    factory<DebugBottomSheetVM> { CordishDebugBottomSheetVM(get(), get()) }
}
