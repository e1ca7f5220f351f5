package jp.lanlebex.card.ui.userattribute

import app.model.Profile
import jp.lanlebex.jiriri.ZErr

/** What DiagFragAttribute shows: Loaded before anything is fetched, then the attribute to edit, or the error. */
sealed class UserAttributeState {
    object Loaded : UserAttributeState()

    class Fetched(val attribute: Profile) : UserAttributeState()

    class Failed(val error: ZErr) : UserAttributeState()
}
