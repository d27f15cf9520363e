/*
 * Maps one message element: the id attribute and the element's text body.
 */
package com.privalix.androidnativermg.api.response.locale

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.TextContent
import com.tickaroo.tikxml.annotation.Xml

@Xml
class Message {
    @Attribute(name = "id")
    var id: String? = null

    @TextContent
    var text: String? = null
}
