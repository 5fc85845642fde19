package flipboard.jobs

import flipboard.service.FlipboardManager
import flipboard.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.FcmRegistrationHandler
import unnamed.FlapRegistry
import unnamed.PreferenceStore

/**
 * Push: a new token is registered with the server for the signed-in user. FlapRegistry.sendToken fetches the
 * token from Firebase (not reachable here) and hands it to FcmRegistrationHandler, which is driven directly.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun newTokenIsRegisteredWithTheServer() = StubServer.start(0).use { server ->
        PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", server.baseUrl()).commit()
        val user = FlipboardManager.instance.currentUser.apply { uid = server.userId("ada@example.com") }
        FlapRegistry.updateRegistration(false)

        FcmRegistrationHandler(user, 0).invoke("token-123")

        val sent = server.awaitReceived("registerNotification", 1, 10000).single()
        assertEquals("token-123", sent.param("registrationId"))
        assertEquals(user.uid, sent.uid)
    }
}
