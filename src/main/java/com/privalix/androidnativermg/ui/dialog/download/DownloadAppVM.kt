package com.privalix.androidnativermg.ui.dialog.download

import androidx.lifecycle.MutableLiveData
import com.privalix.androidnativermg.ui.viewmodel.BaseViewModel

/**
 * The download dialog's state: the progress text its layout shows. Cordish updates through Play
 * in-app updates, so no APK download source is configured for this dialog.
 */
class DownloadAppVM : BaseViewModel() {
    val downloadingProgressTxt = MutableLiveData<String>()
}
