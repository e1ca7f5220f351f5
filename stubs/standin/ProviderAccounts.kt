// Stand-in of the sign-in providers' own side (LINE, Facebook, Google and Apple accounts; not to be had here): the
// one account each provider's stand-in signs in with on this device (kept outside the app's data, as the provider's
// app or browser keeps it, so a new install of the app finds the same user) and the tokens or codes issued for it.
// The card server asks it whose a token is, as the real one asks the provider.
package standin

import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

object ProviderAccounts {
    private val random = SecureRandom()
    private val accounts = ConcurrentHashMap<String, String>()  // provider -> its account's user id
    private val issued = ConcurrentHashMap<String, String>()    // token or code -> user id

    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** A new token (or code) for the provider's account on this device. */
    @JvmStatic
    fun issue(provider: String): String {
        val user = accounts.computeIfAbsent(provider) { "$provider-user-" + hex(6) }
        return hex(24).also { issued[it] = user }
    }

    /** The provider's user the token was issued for, or null for a token no stand-in issued. */
    @JvmStatic
    fun userOf(token: String): String? = issued[token]
}
