/*
 * Holds the id, code and description attributes of a locale XML element and its nested messages
 * element. All of them stay null until read.
 */
package com.privalix.androidnativermg.api.response.locale

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "locale")
class LocaleResponse {

	@Attribute(name = "id")
	var id: String? = null

	@Attribute(name = "code")
	var code: String? = null

	@Attribute(name = "description")
	var description: String? = null

	@Element(name = "messages")
	var messages: Messages? = null
}
