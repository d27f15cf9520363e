/*
 * Base for bottom sheet dialogs that inflate a data-binding layout and drive it from a
 * BaseViewModel. onCreate hooks back presses and registers the view model as a lifecycle observer.
 * onCreateView inflates layoutId and binds the view model to the layout's vm variable.
 * onViewCreated then hides the keyboard on HideKeyboardEvent. binding is assigned only in
 * onCreateView, so subclasses must not read it earlier.
 */
package com.privalix.androidnativermg.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.privalix.androidnativermg.BR
import com.privalix.androidnativermg.event.HideKeyboardEvent
import com.privalix.androidnativermg.extensions.hideKeyboard
import com.privalix.androidnativermg.ui.activity.BaseActivity
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import com.privalix.modules.utils.event.base.LiveEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.reflect.KClass

abstract class BaseBottomSheetFragment<B : ViewDataBinding, VM: BaseViewModel> : BottomSheetDialogFragment() {

    /**
     * Read once in onCreate; overriding it to false registers the callback disabled, so back
     * presses skip onBackPressed and reach other handlers.
     */
    protected open val isBackPressedCallbackEnabled = true

    protected lateinit var binding: B

    protected abstract val viewModel: VM

    protected abstract val layoutId: Int

    open fun onBackPressed() {}

    protected open fun initBinding(binding: B): Boolean {
        return binding.setVariable(BR.vm, viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Passing this as owner ties the callback to the fragment lifecycle, so it is removed
            // when the fragment is destroyed.
            val callback = it.onBackPressedDispatcher.addCallback(this) {
                onBackPressed()
            }
            callback.isEnabled = isBackPressedCallbackEnabled
        }
        // viewModel must return the same instance every call, or onDestroy removes a
        // different observer than the one added here.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return DataBindingUtil.inflate<B>(inflater, layoutId, container, false).apply {
            binding = this.also {
                // The view lifecycle, not the fragment, keeps LiveData bindings from outliving the
                // view between onDestroyView and a later onCreateView.
                it.lifecycleOwner = viewLifecycleOwner
                // A false result (no vm variable in the layout) is ignored.
                initBinding(it)
            }
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribed after onCreateView has assigned binding, so the lambda can read it.
        subscribe(HideKeyboardEvent::class) { binding.root.hideKeyboard() }
    }

    override fun onDestroy() {
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding stays assigned after this, so reading it later gives an unbound instance.
        binding.unbind()
    }

    /**
     * Delegates to the view model, passing this fragment as the owner of the subscription.
     */
    protected fun <T : LiveEvent> subscribe(eventClass: KClass<T>, eventObserver: Observer<T>) {
        viewModel.subscribe(this, eventClass, eventObserver)
    }

    protected open fun getBaseActivity(): BaseActivity<*, *> {
        // Throws if the fragment is detached (requireActivity) or its activity is not a
        // BaseActivity (cast).
        return requireActivity() as BaseActivity<*, *>
    }


}
