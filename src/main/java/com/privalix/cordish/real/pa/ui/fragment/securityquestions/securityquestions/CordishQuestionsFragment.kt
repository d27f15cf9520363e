/*
 * Binds the shared security-questions screen to this app's layout, view model and navigation
 * arguments. setSecurityQuestions copies both questions and the session id from the arguments into
 * the view model. navigateToLogin opens the web navigator destination with Navigation.LOGIN.
 */
package com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions

import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import com.privalix.androidnativermg.databinding.FragmentSecurityQuestionsBinding
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.extensions.navigate
import com.privalix.androidnativermg.ui.fragment.securityquestions.SecurityQuestionsFragment
import com.privalix.cordish.real.pa.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class CordishQuestionsFragment :
    SecurityQuestionsFragment<FragmentSecurityQuestionsBinding>() {

    override val layoutId: Int = R.layout.fragment_security_questions

    override fun navigateToLogin() {
        // Passing true pops splashFragment itself along with everything above it. Back from the
        // login destination therefore does not return to these screens.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.splashFragment, true)
            .build()
        navigate(
            CordishQuestionsFragmentDirections
                .actionSecurityQuestionsDialogFragmentToWebNavigatorFragment(Navigation.LOGIN),
            navOptions = navOptions
        )
    }

    override val viewModel by viewModel<CordishSecurityQuestionsVM>()
    private val args by navArgs<CordishQuestionsFragmentArgs>()

    override fun setSecurityQuestions() {
        viewModel.setFirstQuestion(args.securityQuestionFirst)
        viewModel.setSecondQuestion(args.securityQuestionSecond)
        viewModel.setJsessionId(args.jsessionid)
    }
}
