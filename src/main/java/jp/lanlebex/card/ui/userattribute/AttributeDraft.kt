package jp.lanlebex.card.ui.userattribute

import app.model.Profile
import java.io.Serializable

/** The user's answers while the attribute dialog is open (kept across recreation). */
data class AttributeDraft(
    val version: Int,
    val gender: Profile.Gender?,
    val genderHidden: Boolean,
    val birthYear: Int?,
    val birthMonth: Int?,
    val birthDateHidden: Boolean,
    val locationAllowed: Boolean,
) : Serializable {
    companion object {
        /** Starts from the stored attribute: its gender, birth date and location choice. */
        fun createDefault(attribute: Profile) = AttributeDraft(
            attribute.version,
            attribute.gender,
            false,
            attribute.birthDate?.year,
            attribute.birthDate?.month,
            false,
            attribute.locationFlag != Profile.LocationFlag.DENY,
        )
    }
}
