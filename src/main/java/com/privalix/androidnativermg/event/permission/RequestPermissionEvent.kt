/*
 * Carries no data, so subscribers act on its class alone.
 */
package com.privalix.androidnativermg.event.permission

import com.privalix.modules.utils.event.base.LiveEvent

class RequestPermissionEvent : LiveEvent()
