/*
 * Runs the biometric login path under Robolectric. Before each test, an in-memory
 * "AndroidKeyStore" JCA provider is registered so the app's key generation and key lookups land in
 * a shared map, and the biometric manager shadow reports that authentication is possible. optedIn
 * logs the test account in once with the biometric opt-in set, clears the session user and reopens
 * the login screen, where a biometric prompt should now be waiting. Each test then finishes that
 * shadow prompt with success or with an error, and checks the destination, the session user and
 * the LoginVM state.
 */
package com.privalix.cordish.real.pa

import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.security.keystore.KeyGenParameterSpec
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import com.privalix.cordish.real.pa.ui.fragment.login.LoginVM
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * Test-side stand-in for the device's "AndroidKeyStore" provider, which Robolectric lacks: its AES
 * KeyGenerator makes a key under the KeyGenParameterSpec's alias and its KeyStore hands it back.
 * Keys live in memory.
 */
class AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore stand-in") {
    /**
     * The JCA framework creates these engines reflectively from the class names given here, so
     * both nested classes need the public no-argument constructors they get by declaring none.
     */
    init {
        put("KeyStore.AndroidKeyStore", Keys::class.java.name)
        put("KeyGenerator.AES", AesKeys::class.java.name)
    }

    /**
     * Every init overload ignores key size and randomness, so each generated key is a 256-bit AES
     * key whatever the caller asked for.
     */
    class AesKeys : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // The cast throws ClassCastException for any other spec type, so this generator only
            // works when initialised the way the Android keystore is, with a KeyGenParameterSpec.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        /**
         * Takes an AES generator from whichever installed provider is found first and stores the
         * new key under the recorded alias, so a later KeyStore lookup by that alias returns this
         * same key object.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also { keys[alias] = it }
    }

    /**
     * Every entry operation reads or writes the companion's map. Certificates and creation dates
     * are never kept, so their getters return null and certificate entries are refused.
     */
    class Keys : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * The password and chain are ignored, and any key that is not a SecretKey fails the cast.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Copies the aliases into a list first, so a later change to the map does not disturb an
         * enumeration already handed out.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Load and store do nothing, so KeyStore.load(null) succeeds with no backing file.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    companion object {
        /**
         * A single map shared by every instance for the life of the JVM, so keys from one test
         * remain for the next unless an entry is deleted.
         */
        val keys = mutableMapOf<String, SecretKey>()
    }
}

/** Biometric login with the password stored at an earlier login (job 5). */
@RunWith(RobolectricTestRunner::class)
class BiometricLoginTest {

    private val device = Device()

    @Before
    fun setUp() {
        // addProvider returns -1 and installs nothing when a provider with this name is already
        // present, so any earlier one is removed first.
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(AndroidKeyStoreStandIn())
        // Makes the shadowed BiometricManager report that biometric authentication can be used on
        // this device.
        Shadow.extract<ShadowBiometricManager>(device.app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
    }

    @After
    fun tearDown() {
        // Removed so that later tests in the same JVM do not find this provider installed.
        Security.removeProvider("AndroidKeyStore")
        device.stop()
        stopKoin()
    }

    /** Logs alice in with "remember username" and the biometric opt-in on, then opens the login screen again. */
    private fun optedIn() = device.start().also {
        it.openLogin(device)
        // Turns the opt-in on through the view model's LiveData instead of through a control, and
        // settle(1) lets its observers run.
        ViewModelProvider(it.screen())[LoginVM::class.java].shouldAuthenticateBiometric.value = true
        device.settle(1)
        // optedIn relies on "remember username" already being checked when the login screen opens.
        assertTrue(it.screen().requireView().findViewById<CheckBox>(R.id.cbRememberUsername)!!.isChecked)
        it.submitLogin(device, "alice", "Secret123") { it.at() == R.id.webNavigatorFragment }
        // Clearing only the session user makes the app treat the test account as logged out before
        // the login screen is opened again.
        device.dataService.user = null
        it.openLogin(device)
    }

    @Test
    fun thePromptLogsInWithTheStoredPassword() {
        val activity = optedIn()
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())

        // Completing the shadow session successfully should make the app log in with the password
        // kept from the earlier login and move on to the web navigator.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        device.settle { activity.at() == R.id.webNavigatorFragment }

        assertTrue(activity.inLobbyLoggedIn())
        assertEquals("AliceA", device.dataService.user!!.alias)
    }

    @Test
    fun aPromptErrorTurnsBiometricLoginOff() {
        val activity = optedIn()
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())

        // A lockout error has to leave the user on the login screen with nobody logged in, and
        // biometric login turned off in LoginVM.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts")
        device.settle(3)
        assertEquals(R.id.loginFragment, activity.at())
        assertNull(device.dataService.user)
        val vm = ViewModelProvider(activity.screen())[LoginVM::class.java]
        assertFalse(vm.isUserBiometricAuthEnabled())
    }
}
