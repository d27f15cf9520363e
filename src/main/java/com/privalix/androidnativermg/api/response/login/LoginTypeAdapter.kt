/*
 * Reads a login response XML into one of three LoginType variants. The variant is chosen from the
 * reader's current path. fromXml clears the shared binder map, creates the variant object in the
 * shared `value` field and registers binders for that variant's tags. It then loops over the child
 * elements, handing each tag to its binder, which parses the element and writes into `value`.
 * Because `value` and the binder map are instance fields rebuilt on every call, calls to fromXml
 * on one adapter instance must not overlap. toXml only logs and writes nothing.
 */
package com.privalix.androidnativermg.api.response.login

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlDataException
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import timber.log.Timber
import java.io.IOException

class LoginTypeAdapter: TypeAdapter<LoginType> {
    /**
     * Holds the object being filled by the current parse; it is assigned at the start of every
     * fromXml call, before any binder can read it through the `t` argument.
     */
    private lateinit var value: LoginType
    /**
     * Each fromXml call clears this map before its init call, so only the binders of the variant
     * being parsed are in it.
     */
    private var childElementBinders: HashMap<String, ChildElementBinder<LoginType>> = HashMap()

    /**
     * Picks the variant by searching the path case-insensitively, so a path containing
     * "SecurityQuestion" also matches. The securityQuestion test runs first, so a path containing
     * both words yields LoginSecurityQuestions.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): LoginType {
        childElementBinders.clear()
        if (reader.getPath().contains("securityQuestion", true)) {
            value = LoginSecurityQuestions()
            initSecurityQuestions()
        } else if (reader.getPath().contains("twoFactorTokenAuth", true)) {
            value = LoginAuthToken()
            initAuthToken()
        } else {
            // LoginBonus is created up front because the loginBonus binder writes through
            // `loginBonus?.`, and those writes would be silently dropped if it were null.
            value = LoginResponse().apply { loginBonus = LoginBonus() }
            initLoginSuccess(config)
        }

        // Alternates between reading child elements and skipping stray text until neither remains.
        // The enclosing element is not closed here; that is left to the caller.
        while (true) {
            while (reader.hasElement()) {
                reader.beginElement()
                // The tag name is the lookup key, matched exactly and case-sensitively against the
                // names registered by the init functions, so "utcOffset" would not find the
                // "UTCOffset" binder.
                val actualChildElementName: String = reader.nextElementName()
                val childElementBinder: ChildElementBinder<LoginType>? = childElementBinders[actualChildElementName]
                if (childElementBinder != null) {
                    // The binder reads the element's content, usually its text, and stores it on
                    // `value`; the element itself is closed afterwards by this loop, not by the
                    // binder.
                    childElementBinder.fromXml(reader, config, value)
                    // Binders for nested elements such as loginBonus read only one child per call.
                    // When children remain, closing the parent fails, and the catch below keeps
                    // calling the binder, then closes the parent.
                    try {
                        reader.endElement()
                    } catch (e: IOException) {
                        //the binder left child elements unread, so let it consume them one by one
                        while (reader.hasElement()) {
                            childElementBinder.fromXml(reader, config, value)
                        }
                        // Runs once the binder has consumed every remaining child; if closing
                        // still fails here, the IOException propagates out of fromXml.
                        reader.endElement()
                    }
                } else {
                    // A tag with no binder either aborts the whole parse or is skipped, depending
                    // on the TikXml config.
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + actualChildElementName + "> at path '" + reader.getPath()
                                + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }
                    // skipRemainingElement consumes the rest of this element, including nested
                    // children and its end tag, so no endElement call follows on this branch.
                    reader.skipRemainingElement()
                }
            }
            if (reader.hasTextContent()) { //those are element text contents that are not mixed with other kind of possible child elements
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.getPath()
                            + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent() //unmapped text content can only be skipped
                }
            } else {
                // Leaves the loop only when there is neither another child element nor text
                // content at this level.
                break
            }
        }
        return value
    }

    /**
     * Serialising a LoginType through this adapter produces no XML; only a debug message is
     * logged.
     */
    override fun toXml(writer: XmlWriter?, config: TikXmlConfig?, value: LoginType?, overridingXmlElementTagName: String?) {
        Timber.d("Not implemented: LoginTypeAdapter toXml(...)")
    }

    /**
     * Registers the binders for a successful login. Each one casts `t` to LoginResponse, which
     * holds because fromXml installs these binders only after assigning a LoginResponse to
     * `value`.
     */
    private fun initLoginSuccess(config: TikXmlConfig) {

        // Plain string fields like this one take the element's text unchanged through
        // nextTextContent.
        childElementBinders.put("appVersion", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).appVersion = reader.nextTextContent()
            }
        })

        // Builds the message from text mixed with at most one nested element. For example, "Call
        // <a href=\"x\">support</a> now" yields "Call support now": the leading text is kept, the
        // nested tag name and one attribute are read and discarded, and the inner and trailing
        // text are appended.
        childElementBinders.put("error", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                try {
                    val buffer = StringBuffer()
                    buffer.append(reader.nextTextContent())
                    // This inner part runs only when an element follows the leading text;
                    // otherwise the else branch stores just the leading text.
                    if (reader.hasElement()) {
                        try {
                            reader.beginElement();
                            reader.nextElementName() //consume the nested tag
                            // Exactly one attribute name and value are read, so the nested element
                            // is expected to carry one attribute.
                            reader.nextAttributeName() //consume one attribute name
                            reader.nextAttributeValue() //consume one attribute value
                            buffer.append(reader.nextTextContent())

                            reader.endElement();

                            // text following the nested element
                            buffer.append(reader.nextTextContent())

                        } catch (e: XmlDataException) {
                            // If the nested part fails with XmlDataException, the error is logged,
                            // and the finally block still stores whatever text was buffered before
                            // the failure.
                            Timber.e(e)
                        } finally {
                            (t as LoginResponse).error = buffer.toString()
                        }
                    } else {
                        (t as LoginResponse).error = buffer.toString()
                    }
                } catch (e: XmlDataException) {
                    // Reached when reading the leading text fails with XmlDataException; a fixed
                    // message replaces the error text in that case.
                    Timber.e(e)
                    (t as LoginResponse).error = "Your account is currently suspended."
                }
            }
        })

        childElementBinders.put("errorCode", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).errorCode = reader.nextTextContent()
            }
        })

        childElementBinders.put("playerTokenId", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).playerTokenId = reader.nextTextContent()
            }
        })

        childElementBinders.put("alias", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).alias = reader.nextTextContent()
            }
        })

        childElementBinders.put("playerGuid", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).playerGuid = reader.nextTextContent()
            }
        })

        childElementBinders.put("playerId", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).playerId = reader.nextTextContent()
            }
        })

        childElementBinders.put("timeInUTC", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).timeInUTC = reader.nextTextContent()
            }
        })

        childElementBinders.put("timeInServerTimezone", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).timeInServerTimezone = reader.nextTextContent()
            }
        })

        childElementBinders.put("UTCOffset", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).utcOffset = reader.nextTextContent()
            }
        })

        childElementBinders.put("UTCTimeInMilliSeconds", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).utcTimeInMilliSeconds = reader.nextTextContent()
            }
        })

        childElementBinders.put("jsessionid", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).jsessionid = reader.nextTextContent()
            }
        })

        childElementBinders.put("registrationType", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).registrationType = reader.nextTextContent()
            }
        })

        childElementBinders.put("registrationTypeId", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).registrationTypeId = reader.nextTextContent()
            }
        })

        // Boolean fields go through nextTextContentAsBoolean, which parses the element text
        // instead of storing it raw.
        childElementBinders.put("rewardCardLinked", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).rewardCardLinked = reader.nextTextContentAsBoolean()
            }
        })

        childElementBinders.put("personalized", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).personalized = reader.nextTextContentAsBoolean()
            }
        })

        childElementBinders.put("facebookLinked", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).facebookLinked = reader.nextTextContentAsBoolean()
            }
        })

        childElementBinders.put("playerAwaitingEmailVerification", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).playerAwaitingEmailVerification = reader.nextTextContentAsBoolean()
            }
        })

        childElementBinders.put("lastLoginDate", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).lastLoginDate = reader.nextTextContent()
            }
        })

        childElementBinders.put("lastLoginMillis", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).lastLoginMillis = reader.nextTextContent()
            }
        })

        childElementBinders.put("firstTimeLoginToday", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).firstTimeLoginToday = reader.nextTextContentAsBoolean()
            }
        })

        // Handles only one child per call, and the catch around endElement in fromXml keeps
        // calling it. For
        // <loginBonus><consecutiveDaysLogin>3</consecutiveDaysLogin><bonusHistory><day amount="5"
        // numberOfDays="1"/></bonusHistory></loginBonus>, the first call stores 3. Closing
        // loginBonus then fails, and a second call opens bonusHistory, creates the list and
        // recurses to add one day with amount "5" and numberOfDays "1".
        childElementBinders.put("loginBonus", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                // The token is peeked before beginElement, so it describes the child about to be
                // opened; it is compared later to choose the branch.
                val token: XmlReader.XmlToken? = reader.peek()
                if (reader.hasElement()) {  // handles one child element per call
                    reader.beginElement()
                    val actualChildElementName: String = reader.nextElementName()
                    // consecutiveDaysLogin is recognised by name alone, whatever token was peeked,
                    // and its text is parsed as an Int.
                    if (actualChildElementName == "consecutiveDaysLogin") {
                        (t as LoginResponse).loginBonus?.consecutiveDaysLogin = reader.nextTextContentAsInt()
                        reader.endElement()
                    } else if (token == XmlReader.XmlToken.ELEMENT_BEGIN) {
                        // Opening bonusHistory installs an empty list, reads its day children one
                        // per call and closes it. Days seen outside it are dropped, because
                        // bonusHistory is still null.
                        if (actualChildElementName == "bonusHistory") {
                            (t as LoginResponse).loginBonus?.bonusHistory = ArrayList()
                            // Each recursive call reads one day child, which lands in the
                            // attribute branch below. The loop stops once bonusHistory has no more
                            // children, and the next line then closes bonusHistory.
                            while (reader.hasElement()) fromXml(reader, config, t)
                            reader.endElement()
                        } else {
                            //maybe a day object
                            val day: BonusHistoryDay = BonusHistoryDay()
                            // For a day element, only the amount and numberOfDays attributes are
                            // copied, both kept as strings.
                            while (reader.hasAttribute()) { //<day amount numberOfDays> </day>
                                val attributeName = reader.nextAttributeName() ?: continue
                                when (attributeName) {
                                    "amount" -> day.amount = reader.nextAttributeValue()
                                    "numberOfDays" -> day.numberOfDays = reader.nextAttributeValue()
                                }
                            }
                            (t as LoginResponse).loginBonus?.bonusHistory?.add(day)
                            // Closes the day element after its attributes, returning control to
                            // the recursive loop or to fromXml.
                            reader.endElement()
                        }
                    } else {
                        //assuming we are in the bonus history and encountered the day object here
                        val day = BonusHistoryDay()
                        while (reader.hasAttribute()) { //<day amount numberOfDays> </day>
                            reader.nextAttributeName()
                            reader.nextAttributeValue()
                        }
                        (t as LoginResponse).loginBonus?.bonusHistory?.add(day)
                    }
                }
            }
        })

        childElementBinders.put("isVIP", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).vip = reader.nextTextContentAsBoolean()
            }
        })

        childElementBinders.put("vipTier", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).vipTier = reader.nextTextContent()
            }
        })

        childElementBinders.put("codiceFiscale", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).codiceFiscale = reader.nextTextContent()
            }
        })

        // realityCheckInterval is the only field here parsed as a Long.
        childElementBinders.put("realityCheckInterval", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).realityCheckInterval = reader.nextTextContentAsLong()
            }
        })

        childElementBinders.put("apiToken", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).apiToken = reader.nextTextContent()
            }
        })

        childElementBinders.put("redirectUrl", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginResponse).redirectUrl = reader.nextTextContent()
            }
        })
    }

    /**
     * The security-question variant maps only these three tags. Other tags fall through to the
     * unread-XML handling.
     */
    private fun initSecurityQuestions() {
        // "jsessionid" is also registered by the other two init functions, but fromXml clears the
        // map first, so only this LoginSecurityQuestions version is present during this parse.
        childElementBinders.put("jsessionid", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginSecurityQuestions).jsessionid = reader.nextTextContent()
            }
        })

        childElementBinders.put("securityQuestionOne", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginSecurityQuestions).securityQuestionOne = reader.nextTextContent()
            }
        })

        childElementBinders.put("securityQuestionTwo", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginSecurityQuestions).securityQuestionTwo = reader.nextTextContent()
            }
        })
    }

    /**
     * Registers the three tags of the two-factor variant, each cast to LoginAuthToken. "errorCode"
     * reuses a key from initLoginSuccess without conflict because the map is cleared on every
     * fromXml call.
     */
    private fun initAuthToken() {
        childElementBinders.put("jsessionid", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginAuthToken).jsessionid = reader.nextTextContent()
            }
        })

        // twoFactorTokenAuthEnabled is stored as raw text through nextTextContent rather than
        // parsed as a boolean.
        childElementBinders.put("twoFactorTokenAuthEnabled", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginAuthToken).twoFactorTokenAuthEnabled = reader.nextTextContent()
            }
        })

        childElementBinders.put("errorCode", object: ChildElementBinder<LoginType> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, t: LoginType?) {
                (t as LoginAuthToken).errorCode = reader.nextTextContent()
            }
        })
    }
}
