/*
 * Extends BaseActivity with a Navigation component host placed in R.id.content. On first creation
 * it builds the host from graphId, and on recreation it reuses the restored one. A deep link
 * present at launch goes to the saveDeepLink hook, and later ones arriving through onNewIntent are
 * routed by the current destination. navigateBackWithResult pops one destination and passes a
 * Bundle to the fragment revealed underneath.
 */
package com.privalix.androidnativermg.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.event.Navigation
import com.privalix.androidnativermg.extensions.navigate
import com.privalix.androidnativermg.ui.fragment.webview.webnavigator.BaseWebNavigatorFragment
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel

abstract class BaseNavigationActivity<B: ViewDataBinding, VM: BaseViewModel> : BaseActivity<B, VM>() {

    protected abstract val graphId: Int

    protected lateinit var navHostFragment: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate sets the layout first, so R.id.content exists before the host is placed
        // into it.
        super.onCreate(savedInstanceState)
        // A recreated activity keeps the restored nav host and with it the back stack.
        if (savedInstanceState != null) {
            navHostFragment = supportFragmentManager.findFragmentById(R.id.content) as NavHostFragment
        } else {
            navHostFragment = NavHostFragment.create(graphId)
            // Making the host the primary navigation fragment lets it handle system back presses
            // for its back stack.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.content, navHostFragment)
                    .setPrimaryNavigationFragment(navHostFragment)
                    .commit()
        }
        // Only intents carrying the link extra, such as those from BaseDeepLinkActivity, reach
        // saveDeepLink.
        if(intent != null && intent.hasExtra(BaseDeepLinkActivity.DEEP_LINK_ARG)){
            saveDeepLink()
        }
    }

    fun navigateBackWithResult(result: Bundle) {
        val childFrgManager = navHostFragment.childFragmentManager

        // The listener is registered before popBackStack so it sees that change. After the pop,
        // fragments[0] is the destination now shown, and it receives the result.
        val backStackListener = object : FragmentManager.OnBackStackChangedListener {

            override fun onBackStackChanged() {
                try {
                    (childFrgManager.fragments[0] as NavigationResult).onNavigationResult(result)
                    // Removing itself after one delivery keeps later back-stack changes from
                    // resending the result.
                    childFrgManager.removeOnBackStackChangedListener(this)
                } catch (exception: ClassCastException) {
                    exception.printStackTrace()
                }
            }

        }
        childFrgManager.addOnBackStackChangedListener(backStackListener)

        navHostFragment.navController.popBackStack()
    }

    protected open fun handleDeepLinkIntent(intent: Intent?) {

        // Three routes exist: re-show the web navigator, hand the link to it, or leave the current
        // screen.
        if(navHostFragment.findNavController().currentDestination != null && navHostFragment.findNavController().currentDestination?.id == R.id.webNavigatorFragment) {
            // A plain launcher intent with no extras, such as tapping the app icon, just
            // re-navigates to the web navigator.
            if (intent != null && intent.categories != null && intent.categories.contains(Intent.CATEGORY_LAUNCHER) && intent.extras == null) {
                navHostFragment.navigate(R.id.webNavigatorFragment)
                return
            }
            // Otherwise the link string, which may be null, goes to the web fragment currently
            // shown.
            val childFrgManager = navHostFragment.childFragmentManager
            (childFrgManager.fragments[0] as BaseWebNavigatorFragment<*>).navigate(Navigation.DEEP_LINK, intent?.getStringExtra(BaseDeepLinkActivity.DEEP_LINK_ARG))
        } else {
            if(navHostFragment.childFragmentManager.backStackEntryCount != 0) {
                // The link is stored in the view model before navigating up, so it is held for the
                // screen reached next.
                viewModel.saveDeepLink(intent?.getStringExtra(BaseDeepLinkActivity.DEEP_LINK_ARG))
                navHostFragment.findNavController().navigateUp()
            } else {
                navHostFragment.navigate(R.id.splashFragment)
            }
        }
    }

    /**
     * Hook called from onCreate only when the launch intent has DEEP_LINK_ARG. The default does
     * nothing.
     */
    protected open fun saveDeepLink() {}

    /**
     * With the flags BaseDeepLinkActivity sets, a reused instance gets the link here. The
     * parameter is passed on, because getIntent still returns the original intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleDeepLinkIntent(intent)
    }

}
