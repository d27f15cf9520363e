/*
 * Reads a message element into a Message and writes one back. Attributes are matched through
 * attributeBinders, where id is the only entry. Text between the tags is collected in a
 * StringBuilder and stored as text once the element's content runs out. Child elements are never
 * mapped: they raise IOException when exceptionOnUnreadXml is on and are skipped otherwise.
 */
package com.privalix.androidnativermg.api.response.locale

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

/**
 * Type adapter that maps [Message] to and from XML.
 */
class `Message$$TypeAdapter` : TypeAdapter<Message?> {
    /**
     * Holds one binder, for id, which init adds.
     */
    @JvmField
    val attributeBinders: MutableMap<String, AttributeBinder<Message>> = HashMap()

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, xmlConfig: TikXmlConfig): Message {
        val message = Message()
        // Text can arrive in several pieces, so the pieces are appended in order. For example, in
        // lenient mode Hel<b/>lo yields Hello once the b child is skipped.
        val textContentBuilder = StringBuilder()
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, xmlConfig, message)
            } else if (xmlConfig.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '" + attributeName + "' " +
                            "at path " + reader.path +
                            " to java class. " +
                            "Have you annotated such a field in your java class to map this xml attribute? " +
                            "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else {
                // The value must be consumed so that the next hasAttribute check moves to the
                // following attribute.
                reader.skipAttributeValue()
            }
        }
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                // Message declares no child elements, so every nested tag is unmapped.
                if (xmlConfig.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element with the tag name <" + elementName + "> " +
                                "at path '" + reader.path +
                                "' to java class. " +
                                "Have you annotated such a field in your java class to map this xml attribute? " +
                                "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                textContentBuilder.append(reader.nextTextContent())
            } else {
                break
            }
        }
        // text is assigned even when no text content was read, so after parsing only id can remain
        // null.
        message.text = textContentBuilder.toString()
        return message
    }

    private inner class AttributeBindingId : AttributeBinder<Message> {
        @Throws(IOException::class)
        override fun fromXml(reader: XmlReader, xmlConfig: TikXmlConfig, value: Message) {
            bind(reader, value)
        }

        @Throws(IOException::class)
        private fun bind(reader: XmlReader, value: Message) {
            value.id = reader.nextAttributeValue()
        }
    }

    /**
     * A null value writes nothing, so a list containing null entries can be passed through without
     * failing. A non-null elementName replaces the default tag message.
     */
    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        xmlConfig: TikXmlConfig,
        value: Message?,
        elementName: String?
    ) {
        if (value == null) {
            return
        }
        if (elementName == null) {
            writer.beginElement("message")
        } else {
            writer.beginElement(elementName)
        }
        value.id?.let { writer.attribute("id", it) }
        // The id attribute is written before the text because attributes belong to the start tag
        // and must come before any content.
        value.text?.let { writer.textContent(it) }
        writer.endElement()
    }

    init {
        attributeBinders["id"] = AttributeBindingId()
    }
}
