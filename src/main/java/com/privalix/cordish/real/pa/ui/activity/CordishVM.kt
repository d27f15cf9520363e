/*
 * Declares this screen's view model, which adds nothing to BaseViewModel.
 */
package com.privalix.cordish.real.pa.ui.activity

import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel

class CordishVM : BaseViewModel()
