/*
 * Reads a messages element into a Messages object and writes one back. Messages has no attributes,
 * so every attribute is either rejected or skipped. Each message child goes to the Message adapter
 * from the TikXmlConfig and is appended to messageList in document order. Text between children is
 * rejected or skipped according to exceptionOnUnreadXml.
 */
package com.privalix.androidnativermg.api.response.locale

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

/**
 * Type adapter that maps [Messages] to and from XML.
 */
class `Messages$$TypeAdapter` : TypeAdapter<Messages?> {
    /**
     * Keyed by child tag name; message is the only entry, added in init.
     */
    @JvmField
    val childElementBinders: MutableMap<String, ChildElementBinder<Messages>> =
        HashMap()

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, xmlConfig: TikXmlConfig): Messages {
        val messages = Messages()

        // With no attribute binders there is nothing to look up, so the only choice is strict or
        // skip. Names beginning with xmlns are always skipped.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (xmlConfig.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '" + attributeName + "' " +
                            "at path " + reader.path +
                            " to java class. " +
                            "Have you annotated such a field in your java class to map this xml attribute? " +
                            "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else {
                reader.skipAttributeValue()
            }
        }
        while (true) {
            if (reader.hasElement()) {
                // The child is opened here and closed with endElement after its binder returns, so
                // each message child leads to one binder call.
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, xmlConfig, messages)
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
                    // In lenient mode any child other than message is dropped along with
                    // everything inside it.
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                // Messages has no text field, so stray text between message children cannot be
                // kept.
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
        return messages
    }

    /**
     * Repeated message children build up in one list. For example, three message children give a
     * messageList of size 3 in document order. With no message children, messageList stays null
     * rather than empty.
     */
    private inner class ChildElementBindingMessageList : ChildElementBinder<Messages> {
        @Throws(IOException::class)
        override fun fromXml(
            reader: XmlReader,
            xmlConfig: TikXmlConfig,
            value: Messages
        ) {
            // The list is created on the first message child, so it exists only when at least one
            // child was read.
            if (value.messageList == null) {
                value.messageList = ArrayList()
            }
            value.messageList!!.add(xmlConfig.getTypeAdapter(
                Message::class.java
            ).fromXml(reader, xmlConfig))
        }

    }

    /**
     * A null value writes nothing. A null messageList writes an empty messages element.
     */
    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        xmlConfig: TikXmlConfig,
        value: Messages?,
        elementName: String?
    ) {
        if (value == null) {
            return
        }
        if (elementName == null) {
            writer.beginElement("messages")
        } else {
            writer.beginElement(elementName)
        }

        if (value.messageList != null) {
            // Each entry is written under the tag message. Null entries produce nothing because
            // the Message adapter returns early on null.
            for (entry: Message? in value.messageList!!) {
                xmlConfig.getTypeAdapter(Message::class.java)
                    .toXml(writer, xmlConfig, entry, "message")
            }
        }

        writer.endElement()
    }

    /**
     * This must stay below the map declaration, since Kotlin runs initializers in textual order
     * and the map has to exist before it is filled.
     */
    init {
        childElementBinders["message"] = ChildElementBindingMessageList()
    }
}
