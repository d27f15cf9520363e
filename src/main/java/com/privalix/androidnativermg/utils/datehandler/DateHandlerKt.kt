/*
 * Registers DateHandler with Koin as a factory, so every injection gets a fresh instance.
 */
@file:JvmName("DateHandlerKt")

package com.privalix.androidnativermg.utils.datehandler

import org.koin.dsl.module

val dateHandler = module {
	factory { DateHandler() }
}
