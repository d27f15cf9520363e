package com.privalix.androidnativermg.session.manager

/**
 * Sealed class representing different types of login authentication methods.
 */
internal sealed class LoginType {
    /**
     * SessionManager stores this name and rebuilds the type through LoginName.valueOf, so renaming
     * a constant makes stored values unreadable.
     */
    abstract val name: LoginName
    /**
     * A null key means the type has no such field; SessionManager's storeData and loadData skip
     * null keys.
     */
    abstract val keyEmail: String?
    abstract val keyPassword: String?
    abstract val keyAlias: String?
    abstract val keyToken: String?

    /**
     * Represents a scenario where no login type is defined.
     */
    class None(
        override val name: LoginName = LoginName.NONE,
        override val keyEmail: String? = null,
        override val keyPassword: String? = null,
        override val keyAlias: String? = null,
        override val keyToken: String? = null
    ) : LoginType()

    /**
     * Represents a standard login with email and password.
     */
    class Standard(
        override val name: LoginName = LoginName.STANDARD,
        override val keyEmail: String? = KEY_EMAIL,
        override val keyPassword: String? = KEY_PASSWORD,
        override val keyAlias: String? = null,
        override val keyToken: String? = null
    ) : LoginType()

    /**
     * Represents a guest login with a game alias and password.
     */
    class Guest(
        override val name: LoginName = LoginName.GUEST,
        override val keyAlias: String? = KEY_ALIAS,
        override val keyPassword: String? = KEY_PASSWORD,
        override val keyEmail: String? = null,
        override val keyToken: String? = null
    ) : LoginType()

    /**
     * Represents a Facebook login with a token, email, and alias.
     */
    class Facebook(
        override val name: LoginName = LoginName.FACEBOOK,
        override val keyToken: String? = KEY_THIRD_PARTY_TOKEN,
        override val keyEmail: String? = KEY_EMAIL,
        override val keyAlias: String? = KEY_ALIAS,
        override val keyPassword: String? = null
    ) : LoginType()

    /**
     * Represents an Apple login with a token, email, and alias.
     */
    class Apple(
        override val name: LoginName = LoginName.APPLE,
        override val keyToken: String? = KEY_THIRD_PARTY_TOKEN,
        override val keyEmail: String? = KEY_EMAIL,
        override val keyAlias: String? = KEY_ALIAS,
        override val keyPassword: String? = null
    ) : LoginType()

    /**
     * Keys are shared across types: Standard and Guest both use KEY_PASSWORD, and Facebook and
     * Apple share email and alias with the others. One type's saved values can therefore be read
     * as another's unless storage is cleared on a switch.
     */
    companion object {
        // Facebook and Apple also use this key. Changing any string here loses access to values
        // already stored under it.
        private const val KEY_ALIAS = "KEY_GUEST_ALIAS"
        private const val KEY_PASSWORD = "KEY_PASSWORD"
        private const val KEY_EMAIL = "KEY_EMAIL"
        private const val KEY_THIRD_PARTY_TOKEN = "KEY_THIRD_PARTY_TOKEN"
    }
}
