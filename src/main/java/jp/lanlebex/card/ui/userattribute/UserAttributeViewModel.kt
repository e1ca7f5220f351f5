package jp.lanlebex.card.ui.userattribute

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coupon2.UserAttributeUploader
import app.core.AppComponent
import app.model.Profile
import kotlinx.coroutines.launch

/** Loads the attribute DiagFragAttribute edits: from the server, or the one its caller holds. */
class UserAttributeViewModel(application: Application) : AndroidViewModel(application) {
    private val state = MutableLiveData<UserAttributeState>(UserAttributeState.Loaded)

    val attributeState: LiveData<UserAttributeState>
        get() = state

    /** Fetches the user's attribute from the server (stored locally as well). */
    fun fetchFromServer() {
        viewModelScope.launch {
            val (attribute, error) = UserAttributeUploader(getApplication()).syncAttributes()
            state.value = if (attribute != null) UserAttributeState.Fetched(attribute) else UserAttributeState.Failed(error!!)
        }
    }

    /** Edits the given attribute, or this user's default one when there is none. */
    fun loadLocal(attribute: Profile?) {
        state.value = UserAttributeState.Fetched(attribute ?: Profile.createDefault(AppComponent.get().userId))
    }
}
