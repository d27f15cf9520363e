/*
 * Runs the login screen on top of BaseLoginFragment and turns the events raised by the base class
 * and LoginVM into navigation: to the security questions, a token dialog, the web navigator or
 * other screens. Biometric is built in onCreate with the view model as its callback, and whether
 * it can authenticate is stored in the view model. onViewCreated then uses the same object to
 * start a prompt on its own. Results sent back from other screens arrive through
 * onNavigationResult and can wipe the typed credentials.
 */
package com.privalix.cordish.real.pa.ui.fragment.login

import android.os.Bundle
import android.view.View

import com.privalix.androidnativermg.api.response.login.LoginAuthToken
import com.privalix.androidnativermg.api.response.login.LoginSecurityQuestions
import com.privalix.androidnativermg.databinding.FragmentLoginBinding
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.extensions.navigate
import com.privalix.androidnativermg.extensions.showErrorDialog
import com.privalix.androidnativermg.ui.activity.NavigationResult
import com.privalix.androidnativermg.ui.fragment.login.BaseLoginFragment
import com.privalix.androidnativermg.utils.Utils
import com.privalix.androidnativermg.utils.biometric.Biometric
import com.privalix.androidnativermg.view.loading.Normal
import com.privalix.cordish.real.pa.R
import com.privalix.cordish.real.pa.ui.dialog.strongauth.CordishAuthTokenDialogFragment
import com.privalix.cordish.real.pa.ui.dialog.strongauth.ICordishAuthTokenDialog

import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BaseLoginFragment<FragmentLoginBinding, LoginVM>(), NavigationResult {

	override val layoutId: Int = R.layout.fragment_login

	override val viewModel: LoginVM by viewModel()

	// used to display biometric.prompt()
	private lateinit var biometric: Biometric

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Runs in onCreate so the lateinit field is set before onViewCreated reads it.
		biometric = Biometric(this, iBiometric = viewModel)
		viewModel.isBiometricFieldVisible.value = biometric.canAuthenticate()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The prompt appears without user action only when all three checks pass: canAuthenticate
		// is true, a username is stored, and biometric login is enabled for the user. Otherwise
		// the user signs in by typing.
		if (biometric.canAuthenticate() && viewModel.isUsernameStored && viewModel.isUserBiometricAuthEnabled()) {
			biometric.authenticate(biometric.prompt())
		}
	}

	/** The security-questions screen hands back KEY_CLEAR_LOGIN_FIELDS after its error. */
	override fun onNavigationResult(result: Bundle) {
		// getBoolean returns false when the key is absent, so a result without this flag leaves
		// the fields as they are.
		if (result.getBoolean(Utils.KEY_CLEAR_LOGIN_FIELDS)) {
			viewModel.username.value = ""
			viewModel.password.value = ""
		}
	}

	override fun onSecurityQuestionEvent(model: LoginSecurityQuestions) {
		// All three values must be non-null, because each !! throws otherwise. They become the
		// dialog's navigation arguments.
		navigate(LoginFragmentDirections.actionLoginFragmentToSecurityQuestionsDialogFragment(model.securityQuestionOne!!, model.securityQuestionTwo!!, model.jsessionid!!))
	}

	override fun onLoginTokenEvent(model: LoginAuthToken) {
		// Loading is reset before the null check, so the spinner stops even when no session id
		// came back. With a null jsessionid nothing else happens.
		viewModel.loadingState.value = Normal
		if (model.jsessionid != null) {
			val bundle = Bundle()
			bundle.putString(CordishAuthTokenDialogFragment.SESSION_ID, model.jsessionid!!)
			// The dialog gets the session id through its arguments. Its callbacks either show the
			// suspended-account error or continue the login through onLoginEvent, the same path a
			// normal login takes.
			val fragment = CordishAuthTokenDialogFragment(object : ICordishAuthTokenDialog {
				override fun showAccountIsSuspendedDialog() {
					showErrorDialog(message = getString(R.string.account_suspended))
				}

				override fun navigateToLogin() {
					onLoginEvent()
				}
			})
			fragment.arguments = bundle
			fragment.show(parentFragmentManager, null)
		}
	}

	override fun onLoginEvent() {
		// Goes to the web navigator with Navigation.LOGIN and the navOptions from the base class.
		navigate(LoginFragmentDirections.actionLoginFragmentToWebNavigatorFragment(Navigation.LOGIN), navOptions)
	}

	override fun onCreateAccountEvent() {
		navigate(R.id.action_loginFragment_to_createAccountFragment)
	}

	override fun onForgotPassword() {
		navigate(R.id.action_loginFragment_to_forgotPasswordFragment)
	}

	override fun navigate(navigation: Navigation, data: String?) {
		// Only RESPONSIBLE_GAMING is routed through this module's own action. Every other
		// destination goes to the base implementation.
		when (navigation) {
			Navigation.RESPONSIBLE_GAMING -> navigate(R.id.action_loginFragment_to_responsibleGamingFragment)
			else -> super.navigate(navigation, data)
		}
	}

	override fun onTermsAndConditionsEvent(text: String?) {}
}
