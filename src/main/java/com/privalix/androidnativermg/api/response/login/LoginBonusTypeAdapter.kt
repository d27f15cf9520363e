/*
 * Reads and writes LoginBonus as XML for TikXml. fromXml skips the root's attributes, then loops
 * over child elements. It passes each tag found in childElementBinders to its binder, and skips or
 * rejects other tags depending on exceptionOnUnreadXml. toXml writes back only the non-null
 * fields. The binder map is built once in init and shared by every call.
 */
package com.privalix.androidnativermg.api.response.login

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml looks this adapter up by its generated class name
class `LoginBonus$$TypeAdapter` : TypeAdapter<LoginBonus> {
    /**
     * Keyed by child tag name. init adds a single entry, consecutiveDaysLogin, so every other
     * child tag goes to the unmapped branch of fromXml.
     */
    private val childElementBinders = HashMap<String?, ChildElementBinder<LoginBonus>>()

    init {
        // Runs after the parent has opened the element and read its name. It drains the element's
        // attributes and then parses its text as an Int, so
        // <consecutiveDaysLogin>3</consecutiveDaysLogin> sets 3. The parent closes the element
        // afterwards.
        childElementBinders["consecutiveDaysLogin"] = object : ChildElementBinder<LoginBonus> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig?, value: LoginBonus) {
                // skip attributes
                while (reader.hasAttribute()) {
                    val attribute = reader.nextAttributeName()
                    // Attributes with an xmlns prefix are namespace declarations and are passed
                    // over even in strict mode.
                    if (typeConverter!!.exceptionOnUnreadXml() && !attribute.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attribute + "' at path " + reader.path)
                    }
                    reader.skipAttributeValue()
                }
                value.consecutiveDaysLogin = reader.nextTextContentAsInt()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig): LoginBonus {
        val loginBonus = LoginBonus()
        while (reader.hasAttribute()) {
            val attribute = reader.nextAttributeName()
            if (typeConverter.exceptionOnUnreadXml() && !attribute.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attribute + "'"
                        + " at path " + reader.path
                        + " to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                        "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }
            reader.skipAttributeValue()
        }
        // Each pass consumes one child element or one run of text. When the reader reports
        // neither, the root element is finished and the filled object is returned.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, typeConverter, loginBonus)
                    // The binder reads only the element's content, so the element is closed here
                    // to keep the reader in step for the next sibling.
                    reader.endElement()
                } else {
                    if (typeConverter.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementName + ">" +
                                " at path '" + reader.path + "' to java class. " +
                                "Have you annotated such a field in your java class to map this xml attribute? " +
                                "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }
                    // In lenient mode the unknown element is skipped together with its whole
                    // subtree, so its nested tags are not read as children here.
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                if (typeConverter.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.path +
                            " to java class. Have you annotated such a field in your java class to map the xml element's text content?" +
                            " Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                reader.skipTextContent()
            } else {
                return loginBonus
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, typeConverter: TikXmlConfig?, loginBonus: LoginBonus?, elementName: String?) {
        if (loginBonus == null) {
            return
        }
        if (elementName == null) {
            writer.beginElement("loginBonus")
        } else {
            writer.beginElement(elementName)
        }

        // A null count is left out entirely rather than written as an empty element, so reading
        // the output back leaves the field null.
        if (loginBonus.consecutiveDaysLogin != null) {
            writer.beginElement("consecutiveDaysLogin")
            loginBonus.consecutiveDaysLogin?.let { writer.textContent(it) }
            writer.endElement()
        }

        writer.endElement()
    }
}
