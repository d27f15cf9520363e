/*
 * A Koin module that creates a new Digest each time one is requested.
 */
package com.privalix.androidnativermg.utils

import org.koin.dsl.module

private val digest = module {
    factory { Digest() }
}

fun getDigest() = digest
