/*
 * Wraps the repeated message children of a messages element in a list.
 */
package com.privalix.androidnativermg.api.response.locale

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml
class Messages {

	@Element(name = "message")
	var messageList: MutableList<Message>? = null
}
