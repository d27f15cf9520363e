/*
 * Parses a login XML response into one of three LoginType results through the TikXml reader API.
 * fromXml picks the result class from the reader's current path, creates it, and fills the shared
 * binder map with the element-name handlers for that class alone. It then walks the children of
 * the current element and hands each one to its handler, which writes into the result; unknown
 * children and stray text either throw or are skipped, as the config says. The result object and
 * the map are fields, so every fromXml call resets both before reading. The nested loginBonus
 * block is read by repeated calls to one handler, driven by the retry logic in the main loop.
 */
package com.privalix.modules.network.response.login

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlDataException
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import timber.log.Timber
import java.io.IOException

/**
 * Handlers are found by exact, case-sensitive element name, while the result class is picked by a
 * case-insensitive match on the path.
 */
class LoginTypeAdapter : TypeAdapter<LoginType> {
    /**
     * Assigned at the start of every fromXml call before any handler runs, and returned at its
     * end. Handlers get it as their type argument and cast it to the class they were registered
     * for.
     */
    private lateinit var value: LoginType
    /**
     * Each fromXml call clears this map before its init call, so only the binders of the variant
     * being parsed are in it.
     */
    private val childElementBinders: HashMap<String, ChildElementBinder<LoginType>> by lazy {
        HashMap<String, ChildElementBinder<LoginType>>()
    }

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): LoginType {
        // Handlers for jsessionid and errorCode exist in more than one variant and would be
        // replaced anyway, but a name kept from an earlier call for another variant would cast the
        // new object to the wrong class.
        childElementBinders.clear()
        when {
            // The checks run in this order and ignore case, so a path holding both
            // securityQuestion and twoFactorTokenAuth gives LoginSecurityQuestions. Any path
            // holding neither gives LoginResponse.
            reader.path.contains("securityQuestion", true) -> {
                value = LoginSecurityQuestions()
                initSecurityQuestions()
            }
            reader.path.contains("twoFactorTokenAuth", true) -> {
                value = LoginAuthToken()
                initAuthToken()
            }
            else -> {
                value = LoginResponse().apply {
                    // Created up front because the loginBonus handler writes through loginBonus?.
                    // calls. With a null holder the count and the history would be dropped without
                    // any error.
                    loginBonus = LoginBonus()
                }
                initLoginSuccess(config)
            }
        }
        // Each pass consumes one child element or one text run of the current element. If the
        // element has no children, the new object is returned holding only its defaults.
        while (reader.hasElement() || reader.hasTextContent()) {
            if (reader.hasElement()) {
                reader.beginElement()
                val name = reader.nextElementName()
                val binder = childElementBinders.get(name)
                if (binder != null) {
                    // The handler starts with the child opened and its name consumed. Plain
                    // handlers read the text and return, which leaves the closing of the child to
                    // the endElement below.
                    binder.fromXml(reader, config, value)

                    // A binder may return while the reader is still inside its element, as the
                    // loginBonus binder does after handling just one child. endElement then
                    // throws, and the loop below keeps passing the same element to that binder
                    // until no child is left, and then closes the element.
                    try {
                        reader.endElement()
                    } catch (error: IOException) {
                        // Each call consumes one child. Take a loginBonus holding
                        // consecutiveDaysLogin plus a bonusHistory with two day entries. The first
                        // call reads the count, and the second reads the list with each day.
                        while (reader.hasElement()) {
                            binder.fromXml(reader, config, value)
                        }
                        // Closes the child opened at the top of this pass, once every nested child
                        // has been consumed.
                        reader.endElement()
                    }
                } else if (config.exceptionOnUnreadXml()) {
                    // With exceptionOnUnreadXml on, one unknown child aborts the whole parse.
                    // Otherwise skipRemainingElement drops that child together with anything
                    // nested in it.
                    throw IOException("Could not map the xml element with the tag name <" + name + "> at path '" + reader.path + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipRemainingElement()
                }
            } else {
                // Text lying directly in the parsed element, outside any child, is never stored.
                // The same config switch decides whether it throws or is skipped.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.path + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            }
        }

        // The handlers filled this same object. The field keeps referring to it until the next
        // call replaces it.
        return value
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: LoginType, overridingXmlElementTagName: String?) {
        Timber.d("Not implemented: LoginTypeAdapter toXml(...)")
    }

    /**
     * Registers the handlers for a regular login result. The config parameter is not used here,
     * because each handler receives config again as a call argument. Most handlers copy the
     * element text unchanged, and a few go through the reader's boolean, int or long conversion.
     */
    private fun initLoginSuccess(config: TikXmlConfig) {
        childElementBinders.put("appVersion", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).appVersion = reader.nextTextContent()
            }
        })
        childElementBinders.put("error", object : ChildElementBinder<LoginType> {
            // Builds the message from the text before an optional inline child, that child's own
            // text and the text after it, joined with nothing added. For leading text A, child
            // text B and trailing text C, the stored error is ABC.
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                try {
                    val sb = StringBuffer()
                    sb.append(reader.nextTextContent())

                    // The error text may contain one inline child element; its text and the trailing text are appended
                    if (reader.hasElement()) {
                        try {
                            // Exactly one attribute of the inline child is read and discarded, so
                            // that the reader reaches the child's text.
                            reader.beginElement()
                            reader.nextElementName()
                            reader.nextAttributeName()
                            reader.nextAttributeValue()
                            sb.append(reader.nextTextContent())
                            reader.endElement();
                            sb.append(reader.nextTextContent())
                        } catch (error: XmlDataException) {
                            // If any step of the inline part throws XmlDataException, the finally
                            // block still stores the text gathered so far. For example, the
                            // leading text alone is kept when the child's text cannot be read.
                            Timber.e(error)
                        } finally {
                            (type as LoginResponse).error = sb.toString()
                        }
                    } else
                        (type as LoginResponse).error = sb.toString()
                } catch (error: XmlDataException) {
                    // Reached when an XmlDataException escapes the inner part, such as one from
                    // reading the leading text. The server text is then replaced by a fixed
                    // suspension notice.
                    Timber.e(error)
                    (type as LoginResponse).error = "Your account is currently suspended."
                }
            }
        })
        childElementBinders.put("errorCode", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).errorCode = reader.nextTextContent()
            }
        })
        childElementBinders.put("playerTokenId", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).playerTokenId = reader.nextTextContent()
            }
        })
        childElementBinders.put("alias", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).alias = reader.nextTextContent()
            }
        })
        childElementBinders.put("playerGuid", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).playerGuid = reader.nextTextContent()
            }
        })
        childElementBinders.put("playerId", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).playerId = reader.nextTextContent()
            }
        })
        childElementBinders.put("timeInUTC", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).timeInUTC = reader.nextTextContent()
            }
        })
        childElementBinders.put("timeInServerTimezone", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).timeInServerTimezone = reader.nextTextContent()
            }
        })
        // The key keeps the XML spelling UTCOffset while the field is utcOffset. Keys must match
        // element names exactly, including case.
        childElementBinders.put("UTCOffset", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).utcOffset = reader.nextTextContent()
            }
        })
        childElementBinders.put("UTCTimeInMilliSeconds", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).utcTimeInMilliSeconds = reader.nextTextContent()
            }
        })
        childElementBinders.put("jsessionid", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).jsessionid = reader.nextTextContent()
            }
        })
        childElementBinders.put("registrationType", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).registrationType = reader.nextTextContent()
            }
        })
        childElementBinders.put("registrationTypeId", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).registrationTypeId = reader.nextTextContent()
            }
        })
        // Read through the reader's boolean conversion. Text fields such as registrationType keep
        // the raw string.
        childElementBinders.put("rewardCardLinked", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).rewardCardLinked = reader.nextTextContentAsBoolean()
            }
        })
        childElementBinders.put("personalized", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).personalized = reader.nextTextContentAsBoolean()
            }
        })
        childElementBinders.put("facebookLinked", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).facebookLinked = reader.nextTextContentAsBoolean()
            }
        })
        childElementBinders.put("playerAwaitingEmailVerification", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).playerAwaitingEmailVerification = reader.nextTextContentAsBoolean()
            }
        })
        childElementBinders.put("lastLoginDate", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).lastLoginDate = reader.nextTextContent()
            }
        })
        childElementBinders.put("lastLoginMillis", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).lastLoginMillis = reader.nextTextContent()
            }
        })
        childElementBinders.put("firstTimeLoginToday", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).firstTimeLoginToday = reader.nextTextContentAsBoolean()
            }
        })
        childElementBinders.put("loginBonus", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                // Peeked before the child is opened, so it describes the child about to be begun
                // and not anything inside it.
                val token = reader.peek()
                // When no child element is left, nothing is read and the reader does not move.
                if (reader.hasElement()) {
                    reader.beginElement()
                    val name = reader.nextElementName()
                    // Only this child and each history day are closed here. After bonusHistory is
                    // opened, its days are read through calls to this binder and then
                    // bonusHistory is closed.
                    if (name == "consecutiveDaysLogin") {
                        (type as LoginResponse).loginBonus?.consecutiveDaysLogin = reader.nextTextContentAsInt()
                        // With consecutiveDaysLogin holding 3, the count becomes 3 and the reader
                        // is back inside loginBonus, positioned at its next child.
                        reader.endElement()
                    } else if (token === XmlReader.XmlToken.ELEMENT_BEGIN) {
                        if (name == "bonusHistory") {
                            (type as LoginResponse).loginBonus?.bonusHistory = mutableListOf()
                            // For a bonusHistory holding two day elements with amount 5 and 10,
                            // this loop makes two recursive calls. Each call takes the else branch
                            // below and appends one day, so the list ends with two entries.
                            while (reader.hasElement()) fromXml(reader, config, type)
                            reader.endElement()
                        } else {
                            // Any child other than consecutiveDaysLogin and bonusHistory is taken
                            // as a history day. Only the amount and numberOfDays attributes are
                            // stored, both as strings.
                            val bonusHistory = BonusHistoryDay()
                            while (reader.hasAttribute()) {
                                val attr = reader.nextAttributeName()
                                when (attr) {
                                    "amount" -> bonusHistory.amount = reader.nextAttributeValue()
                                    "numberOfDays" -> bonusHistory.numberOfDays = reader.nextAttributeValue()
                                }
                            }
                            (type as LoginResponse).loginBonus?.bonusHistory?.add(bonusHistory)
                            // Closing the day returns the reader to bonusHistory, where the
                            // caller's loop tests for the next day.
                            reader.endElement()
                        }
                    } else {
                        // Attributes are consumed but not stored; an empty day is added
                        val bonusDay = BonusHistoryDay()
                        while (reader.hasAttribute()) {
                            reader.nextAttributeName()
                            reader.nextAttributeValue()
                        }
                        (type as LoginResponse).loginBonus?.bonusHistory?.add(bonusDay)
                    }
                }
            }
        })
        // The element is isVIP, but the field is vip. The map key must follow the XML name, not
        // the field name.
        childElementBinders.put("isVIP", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).vip = reader.nextTextContentAsBoolean()
            }
        })
        childElementBinders.put("vipTier", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).vipTier = reader.nextTextContent()
            }
        })
        childElementBinders.put("codiceFiscale", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).codiceFiscale = reader.nextTextContent()
            }
        })
        childElementBinders.put("realityCheckInterval", object : ChildElementBinder<LoginType> {
            // Converted to a Long, while lastLoginMillis and UTCTimeInMilliSeconds stay strings.
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).realityCheckInterval = reader.nextTextContentAsLong()
            }
        })
        childElementBinders.put("apiToken", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).apiToken = reader.nextTextContent()
            }
        })
        childElementBinders.put("redirectUrl", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginResponse).redirectUrl = reader.nextTextContent()
            }
        })
    }

    /**
     * These binders cast to LoginSecurityQuestions.
     */
    private fun initSecurityQuestions() {
        // Same key as the LoginResponse handler, but this one casts to LoginSecurityQuestions, so
        // a leftover handler from another variant would clash here.
        childElementBinders.put("jsessionid", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginSecurityQuestions).jsessionid = reader.nextTextContent()
            }
        })
        // Both questions keep the raw element text. Only three names have handlers in this
        // variant, so with exceptionOnUnreadXml on, any other child fails the parse.
        childElementBinders.put("securityQuestionOne", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginSecurityQuestions).securityQuestionOne = reader.nextTextContent()
            }
        })
        childElementBinders.put("securityQuestionTwo", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginSecurityQuestions).securityQuestionTwo = reader.nextTextContent()
            }
        })
    }

    /**
     * These binders cast to LoginAuthToken.
     */
    private fun initAuthToken() {
        childElementBinders.put("jsessionid", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginAuthToken).jsessionid = reader.nextTextContent()
            }
        })
        // Stored as raw text, with no boolean conversion, unlike the flags of LoginResponse.
        childElementBinders.put("twoFactorTokenAuthEnabled", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginAuthToken).twoFactorTokenAuthEnabled = reader.nextTextContent()
            }
        })
        // Reads errorCode into LoginAuthToken's own field, since this variant shares the key with
        // LoginResponse.
        childElementBinders.put("errorCode", object : ChildElementBinder<LoginType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, type: LoginType) {
                (type as LoginAuthToken).errorCode  = reader.nextTextContent()
            }
        })
    }
}
