package com.privalix.androidnativermg.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privalix.androidnativermg.BR
import com.privalix.androidnativermg.event.HideKeyboardEvent
import com.privalix.androidnativermg.extensions.hideKeyboard
import com.privalix.androidnativermg.ui.activity.BaseActivity
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import com.privalix.modules.utils.event.base.LiveEvent
import kotlin.reflect.KClass

/**
 * Base Fragment class for all fragments
 *
 */
abstract class BaseFragment<B : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    private var _binding: B? = null
    protected val binding: B
        get() = _binding ?: error("Trying to access the binding outside of the view lifecycle.")

    /**
     * Override this on build fragment to enable back pressed call back
     *
     */
    protected open val isBackPressedCallbackEnabled: Boolean = false

    /**
     * Sets the default for the binding object
     *
     * @param binding
     */
    protected open fun initBinding(binding: B): Boolean {
        return binding.setVariable(BR.vm, viewModel)
    }

    protected abstract val layoutId: Int
    protected abstract val viewModel: VM

    /**
     * isBackPressedCallbackEnabled is read only once here, so an override must hold its final
     * value before onCreate; changing it later does not toggle the callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Register back press callback and lifecycle observer
        requireActivity().onBackPressedDispatcher.addCallback(this) { onBackPressed() }.isEnabled =
            isBackPressedCallbackEnabled
        // The view model observes the fragment lifecycle, not the view lifecycle, so it stays
        // registered across view re-creation until onDestroy removes it.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Setup the binding object with the corresponding View Model
     *
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // With the view lifecycle as owner, LiveData bound in the layout stops updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // Runs after _binding is assigned, since initBinding uses the binding getter; its Boolean
        // result is ignored.
        initBinding(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribe(HideKeyboardEvent::class, Observer { binding.root.hideKeyboard() })
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Explicitly clean up and remove reference to binding object.
        _binding = null
    }

    override fun onDestroy() {
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    /**
     * Subscribe to events
     *
     */
    protected fun <T : LiveEvent> subscribe(eventClass: KClass<T>, eventObserver: Observer<T>) {
        // Once the view exists, the subscription ends with the view, so a view made again (back
        // to this screen) does not add a second observer.
        viewModel.subscribe(if (view != null) viewLifecycleOwner else this, eventClass, eventObserver)
    }

    /**
     * Event Handler for back gesture / button
     *
     */
    open fun onBackPressed() = Unit

    /**
     * Helper method to get base activity as base type.
     *
     * @return
     */
    protected open val baseActivity: BaseActivity<*, *>
        get() = requireActivity() as BaseActivity<*, *>
}
