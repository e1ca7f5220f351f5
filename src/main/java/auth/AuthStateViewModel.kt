/*
 * Keeps a user-certification token and a flag for trying Chrome Custom Tabs in the
 * SavedStateHandle so both outlive recreation; getters read LiveData views of each key, setters
 * write the handle under the same key, and the flag reads false when unset.
 */
package auth

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class AuthStateViewModel(private val stateHandle: SavedStateHandle) : ViewModel() {

    private val userCertificationToken = stateHandle.getLiveData<String>("tokenForUserCertification")
    private val authorizeWithChromeTabs = stateHandle.getLiveData("tryAuthorizingWithChromeCustomTabs", false)

    var tryAuthorizingWithChromeCustomTabs: Boolean
        get() = authorizeWithChromeTabs.value ?: false
        set(value) { stateHandle["tryAuthorizingWithChromeCustomTabs"] = value }

    val tokenForUserCertification: String?
        get() = userCertificationToken.value

    fun setTokenForUserCertification(tokenForUserCertification: String) {
        stateHandle["tokenForUserCertification"] = tokenForUserCertification
    }
}
