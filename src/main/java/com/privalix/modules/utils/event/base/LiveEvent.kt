package com.privalix.modules.utils.event.base

/**
 * Base of every event a view model publishes through a LiveEventMap; subscribers receive it by its
 * exact class.
 */
open class LiveEvent
