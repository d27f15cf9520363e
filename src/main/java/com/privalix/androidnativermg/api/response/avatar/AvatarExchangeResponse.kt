/*
 * Holds a whole JSON array of exchange items, one element per entry.
 */
package com.privalix.androidnativermg.api.response.avatar

import java.util.ArrayList

class AvatarExchangeResponse : ArrayList<AvatarExchangeResponseItem>()
