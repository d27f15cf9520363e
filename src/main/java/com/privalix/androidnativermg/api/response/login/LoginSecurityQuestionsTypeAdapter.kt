/*
 * Reads and writes LoginSecurityQuestions as XML for TikXml. init fills childElementBinders once
 * with binders for jsessionid, securityQuestionOne and securityQuestionTwo, and every fromXml call
 * shares them. fromXml starts from a no-argument object, passes over the root's attributes, then
 * walks the child elements. It gives each known tag to its binder and skips or rejects unknown
 * tags and loose text according to exceptionOnUnreadXml. toXml writes the object back under
 * securityQuestion or a name the caller gives, with one child element per non-null string.
 */
package com.privalix.androidnativermg.api.response.login

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml looks this adapter up by its generated class name
class `LoginSecurityQuestions$$TypeAdapter` : TypeAdapter<LoginSecurityQuestions> {
    /**
     * Maps a child tag name to the binder that stores its text; a lookup for any tag outside the
     * three keys returns null.
     */
    private val childElementBinders = HashMap<String?, ChildElementBinder<LoginSecurityQuestions>>()

    init {
        // Each binder runs after the parent has opened the element and read its name. It drains
        // the element's attributes and then stores the raw text, so <jsessionid>abc</jsessionid>
        // sets jsessionid to abc. The parent closes the element afterwards.
        childElementBinders["jsessionid"] = object : ChildElementBinder<LoginSecurityQuestions> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig?, value: LoginSecurityQuestions) {
                // skip attributes
                while (reader.hasAttribute()) {
                    val attribute = reader.nextAttributeName()
                    // Only attributes without an xmlns prefix count as unread; xmlns-prefixed ones
                    // are skipped even in strict mode.
                    if (typeConverter!!.exceptionOnUnreadXml() && !attribute.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attribute + "' at path " + reader.path)
                    }
                    reader.skipAttributeValue()
                }
                value.jsessionid = reader.nextTextContent()
            }
        }
        // Handles attributes the same way as the jsessionid binder. If the tag appears twice, the
        // later text overwrites securityQuestionOne.
        childElementBinders["securityQuestionOne"] = object : ChildElementBinder<LoginSecurityQuestions> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig?, value: LoginSecurityQuestions) {
                // skip attributes
                while (reader.hasAttribute()) {
                    val attribute = reader.nextAttributeName()
                    if (typeConverter!!.exceptionOnUnreadXml() && !attribute.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attribute + "' at path " + reader.path)
                    }
                    reader.skipAttributeValue()
                }
                value.securityQuestionOne = reader.nextTextContent()
            }
        }
        childElementBinders["securityQuestionTwo"] = object : ChildElementBinder<LoginSecurityQuestions> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig?, value: LoginSecurityQuestions) {
                // skip attributes
                while (reader.hasAttribute()) {
                    val attribute = reader.nextAttributeName()
                    if (typeConverter!!.exceptionOnUnreadXml() && !attribute.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attribute + "' at path " + reader.path)
                    }
                    reader.skipAttributeValue()
                }
                value.securityQuestionTwo = reader.nextTextContent()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig): LoginSecurityQuestions {
        // Uses the no-argument constructor from @JvmOverloads, so type starts as
        // SECURITY_QUESTIONS; nothing in the XML sets it.
        val loginSecurityQuestions = LoginSecurityQuestions()
        while (reader.hasAttribute()) {
            val attribute = reader.nextAttributeName()
            // Root attributes are never mapped. In strict mode any non-xmlns attribute throws;
            // otherwise all of them are skipped.
            if (typeConverter.exceptionOnUnreadXml() && !attribute.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attribute + "'"
                        + " at path " + reader.path
                        + " to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                        "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }
            reader.skipAttributeValue()
        }
        // Each pass consumes one child element or one text run. When neither remains, the root is
        // done and the object is returned, with any field whose tag was absent still null.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, typeConverter, loginSecurityQuestions)
                    // Binders leave the element open, so it is closed here before the next sibling
                    // is read.
                    reader.endElement()
                } else {
                    if (typeConverter.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementName + ">" +
                                " at path '" + reader.path + "' to java class. " +
                                "Have you annotated such a field in your java class to map this xml attribute? " +
                                "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }
                    // Lenient mode skips the unknown element with its subtree; for example, an
                    // unexpected <hint> is ignored and parsing goes on.
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                if (typeConverter.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.path +
                            " to java class. Have you annotated such a field in your java class to map the xml element's text content?" +
                            " Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                // Text directly under the root has no field to go to, so lenient mode drops it.
                reader.skipTextContent()
            } else {
                return loginSecurityQuestions
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, typeConverter: TikXmlConfig, loginSecurityQuestions: LoginSecurityQuestions?, elementName: String?) {
        // A null object produces no output at all.
        if (loginSecurityQuestions == null) {
            return
        }
        if (elementName == null) {
            writer.beginElement("securityQuestion")
        } else {
            writer.beginElement(elementName)
        }
        // Each field is written only when it is non-null, so a round trip keeps absent fields
        // absent.
        if (loginSecurityQuestions.jsessionid != null) {
            writer.beginElement("jsessionid")
            if (loginSecurityQuestions.jsessionid != null) {
                writer.textContent(loginSecurityQuestions.jsessionid)
            }
            writer.endElement()
        }
        if (loginSecurityQuestions.securityQuestionOne != null) {
            writer.beginElement("securityQuestionOne")
            if (loginSecurityQuestions.securityQuestionOne != null) {
                writer.textContent(loginSecurityQuestions.securityQuestionOne)
            }
            writer.endElement()
        }
        if (loginSecurityQuestions.securityQuestionTwo != null) {
            writer.beginElement("securityQuestionTwo")
            if (loginSecurityQuestions.securityQuestionTwo != null) {
                writer.textContent(loginSecurityQuestions.securityQuestionTwo)
            }
            writer.endElement()
        }
        // Closes the root element opened above, after the three optional children.
        writer.endElement()
    }
}
