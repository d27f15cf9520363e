/*
 * Koin module that provides one shared TermsAndConditionsParser instance.
 */
@file:JvmName("TermsAndConditionsParserKt")

package com.privalix.androidnativermg.api.prismic.parser.implementation

import org.koin.dsl.module

val termsAndConditionsParser = module {
  single { TermsAndConditionsParser() }
}
