/*
 * Plain dialog counterpart of BaseBottomSheetFragment, with the same layout inflation, vm binding
 * and view model lifecycle registration but without back-press handling, keyboard hiding or
 * unbinding. The view model observes the fragment lifecycle from onCreate to onDestroy, while the
 * binding follows the view lifecycle. subscribe hands an event class and observer to the view
 * model with this fragment as owner.
 */
package com.privalix.androidnativermg.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.privalix.androidnativermg.BR
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel
import com.privalix.modules.utils.event.base.LiveEvent
import kotlin.reflect.KClass

abstract class BaseDialogFragment<B : ViewDataBinding, VM: BaseViewModel> : DialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: B

    protected abstract val viewModel: VM

    protected abstract val layoutId: Int

    /**
     * Returns setVariable's result, false when the layout declares no vm variable; subclasses can
     * override it to set further variables.
     */
    protected open fun initBinding(binding: B): Boolean {
        return binding.setVariable(BR.vm, viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model observes the fragment lifecycle; viewModel must return the same
        // instance for onDestroy to remove it.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DataBindingUtil.inflate<B>(inflater, layoutId, container, false).apply {
            binding = this.also {
                it.lifecycleOwner = viewLifecycleOwner
                // The Boolean result is not checked, so a layout without vm still inflates.
                initBinding(it)
            }
        }.root
    }

    override fun onDestroy() {
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    protected fun <T : LiveEvent> subscribe(eventClass: KClass<T>, eventObserver: Observer<T>) {
        viewModel.subscribe(this, eventClass, eventObserver)
    }

}
