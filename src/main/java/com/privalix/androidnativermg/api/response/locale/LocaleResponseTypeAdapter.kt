/*
 * Reads a locale element into a LocaleResponse and writes one back out. Parsing first walks the
 * element's attributes and looks each name up in attributeBinders. It then loops over the children
 * and hands a messages child to the Messages adapter that the TikXmlConfig supplies. Names without
 * a binder, and any loose text, either raise IOException or are skipped, depending on
 * exceptionOnUnreadXml. Both binder maps are filled once in init and are only read after that.
 */
package com.privalix.androidnativermg.api.response.locale

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

/**
 * Type adapter that maps [LocaleResponse] to and from XML.
 */
class `LocaleResponse$$TypeAdapter` : TypeAdapter<LocaleResponse?> {
    /**
     * Keyed by attribute name. Each binder copies one attribute value into the matching
     * LocaleResponse field.
     */
    @JvmField
    val attributeBinders: MutableMap<String, AttributeBinder<LocaleResponse>> =
        HashMap()
    /**
     * Keyed by child tag name; messages is the only entry.
     */
    @JvmField
    val childElementBinders: MutableMap<String, ChildElementBinder<LocaleResponse>> =
        HashMap()

    /**
     * Expects the reader inside the opening locale tag with its attributes not yet consumed. It
     * returns once no child element or text is left, and the caller closes the element, just as
     * this method closes its own bound children.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, xmlConfig: TikXmlConfig): LocaleResponse {
        val localeResponse = LocaleResponse()
        // For example, id="1" code="c" sets id and code through their binders, while description
        // stays null because no attribute names it.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, xmlConfig, localeResponse)
            } else if (xmlConfig.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                // Strict mode rejects unknown attributes, but names that begin with xmlns fall
                // through to the skip branch, so namespace declarations never make parsing fail.
                throw IOException(
                    "Could not map the xml attribute with the name '" + attributeName + "' " +
                            "at path " + reader.path +
                            " to java class. " +
                            "Have you annotated such a field in your java class to map this xml attribute? " +
                            "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else {
                // An unknown attribute's value must still be consumed so that the next
                // hasAttribute check sees the following attribute.
                reader.skipAttributeValue()
            }
        }
        // Each pass handles one child element or one run of text. The loop stops when neither is
        // left at this level.
        while (true) {
            if (reader.hasElement()) {
                // The element is opened before its name is read. A bound child is closed with
                // endElement after its binder returns, so the nested adapter does not close its
                // own tag.
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, xmlConfig, localeResponse)
                    reader.endElement()
                } else if (xmlConfig.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element with the tag name <" + elementName + "> " +
                                "at path '" + reader.path +
                                "' to java class. " +
                                "Have you annotated such a field in your java class to map this xml attribute? " +
                                "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    // skipRemainingElement is used here instead of endElement because nothing
                    // inside the unknown child has been read.
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                // LocaleResponse has no text-content field, so text between children is either an
                // error or discarded.
                if (xmlConfig.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element's text content " +
                                "at path '" + reader.path +
                                " to java class. " +
                                "Have you annotated such a field in your java class to map the xml element's text content? " +
                                "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    reader.skipTextContent()
                }
            } else {
                break
            }
        }
        return localeResponse
    }

    /**
     * Delegates to the Messages adapter registered in xmlConfig. A second messages child replaces
     * the first rather than merging with it.
     */
    private inner class ChildElementBindingMessages : ChildElementBinder<LocaleResponse> {
        @Throws(IOException::class)
        override fun fromXml(
            reader: XmlReader,
            xmlConfig: TikXmlConfig,
            value: LocaleResponse
        ) {
            value.messages =
                xmlConfig.getTypeAdapter(Messages::class.java).fromXml(reader, xmlConfig)
        }

    }

    /**
     * Each attribute binder reads the current attribute value and assigns it, overwriting any
     * value set earlier.
     */
    private inner class AttributeBindingDescription : AttributeBinder<LocaleResponse> {
        @Throws(IOException::class)
        override fun fromXml(
            reader: XmlReader,
            xmlConfig: TikXmlConfig,
            value: LocaleResponse
        ) {
            bind(reader, value)
        }

        @Throws(IOException::class)
        private fun bind(reader: XmlReader, value: LocaleResponse) {
            value.description = reader.nextAttributeValue()
        }
    }

    private inner class AttributeBindingCode : AttributeBinder<LocaleResponse> {
        @Throws(IOException::class)
        override fun fromXml(
            reader: XmlReader,
            xmlConfig: TikXmlConfig,
            value: LocaleResponse
        ) {
            bind(reader, value)
        }

        @Throws(IOException::class)
        private fun bind(reader: XmlReader, value: LocaleResponse) {
            value.code = reader.nextAttributeValue()
        }
    }

    private inner class AttributeBindingId : AttributeBinder<LocaleResponse> {
        @Throws(IOException::class)
        override fun fromXml(
            reader: XmlReader,
            xmlConfig: TikXmlConfig,
            value: LocaleResponse
        ) {
            bind(reader, value)
        }

        @Throws(IOException::class)
        private fun bind(reader: XmlReader, value: LocaleResponse) {
            value.id = reader.nextAttributeValue()
        }
    }

    /**
     * A null value writes nothing at all. A non-null elementName overrides the default tag name
     * locale.
     */
    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        xmlConfig: TikXmlConfig,
        value: LocaleResponse?, elementName: String?
    ) {
        if (value == null) {
            return
        }
        if (elementName == null) {
            writer.beginElement("locale")
        } else {
            writer.beginElement(elementName)
        }
        // Attributes are written before the messages child because they belong to the start tag.
        // Null fields are left out rather than written empty.
        value.code?.let { writer.attribute("code", it) }
        value.description?.let { writer.attribute("description", it) }
        value.id?.let { writer.attribute("id", it) }
        // A null messages field produces no child, which leaves a locale element that carries only
        // attributes.
        if (value.messages != null) {
            xmlConfig.getTypeAdapter(Messages::class.java)
                .toXml(writer, xmlConfig, value.messages, "messages")
        }
        writer.endElement()
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below both map declarations or it would touch maps that do not exist yet.
     */
    init {
        childElementBinders["messages"] = ChildElementBindingMessages()
        attributeBinders["code"] = AttributeBindingCode()
        attributeBinders["description"] = AttributeBindingDescription()
        attributeBinders["id"] = AttributeBindingId()
    }
}
