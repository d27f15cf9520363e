package com.privalix.androidnativermg.ui.fragment.newlogin

/**
 * The login form validator the application module provides. Its login check is used only by the
 * new-login use case, which this build leaves out (README).
 */
class FormValidator
