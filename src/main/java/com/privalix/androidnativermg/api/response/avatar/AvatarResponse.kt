/*
 * Holds a JSON array of avatar entries, each deserialized separately.
 */
package com.privalix.androidnativermg.api.response.avatar

import java.util.ArrayList

class AvatarResponse : ArrayList<AvatarResponseItem>()
