package app.functional

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The open-chat info and profile forms' state (the LINE SDK's open-chat view model): the chat's
 * name, description and whether search includes it, and the member's display name.
 */
class AcceptMode : ViewModel() {
    val nameLiveData = MutableLiveData<String>()
    val descriptionLiveData = MutableLiveData<String>()
    val searchIncludedLiveData = MutableLiveData<Boolean>()
    val displayNameLiveData = MutableLiveData<String>()
}
