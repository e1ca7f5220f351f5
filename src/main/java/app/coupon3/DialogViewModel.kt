/*
 * The create factory maps an AttributeDraft onto the layout's generic slots: titleText and
 * messageText carry the birth month and year, the option checks mirror the gender and the hidden
 * flags, and each click slot calls back with the value the tap should set. The callbacks capture
 * the draft passed to create, so each toggle flips the value from that draft.
 */
package app.coupon3

import app.model.Profile
import jp.lanlebex.card.ui.userattribute.AttributeDraft

/**
 * What the user attribute dialog (user_attribute_dialog) shows of a draft and where its taps go: the birth
 * date (year, month, or not given), the gender (male, female, other, or not given), the location switch and
 * the notice above them.
 */
class DialogViewModel(
    val titleText: String?,
    val messageText: String?,
    val title4Text: String?,
    val message2Text: String?,
    val isShowOptions: Boolean,
    val isOption1Checked: Boolean,
    val isOption2Checked: Boolean,
    val isOption2Enabled: Boolean,
    val isOption3Checked: Boolean,
    val isOption3Enabled: Boolean,
    val isOption4Checked: Boolean,
    val isOption4Enabled: Boolean,
    val isOption5Checked: Boolean,
    val isEnableChecked: Boolean,
    val onCancelClick: (() -> Unit)?,
    val onOkClick: (() -> Unit)?,
    val onPrivacyClick: (() -> Unit)?,
    val onOption1Click: (() -> Unit)?,
    val onOption2Click: (() -> Unit)?,
    val onOption3Click: (() -> Unit)?,
    val onOption4Click: (() -> Unit)?,
    val onItemChecked: ((Boolean) -> Unit)?,
) {
    companion object {
        fun create(
            draft: AttributeDraft,
            onBirthDateHidden: (Boolean) -> Unit,
            onYearClick: () -> Unit,
            onMonthClick: () -> Unit,
            onGenderHidden: (Boolean) -> Unit,
            onGender: (Profile.Gender) -> Unit,
            onLocationAllowed: (Boolean) -> Unit,
            updateMessage: String?,
        ): DialogViewModel {
            // Hiding the gender disables the three gender choices but keeps their checks, so a
            // gender picked earlier still shows as checked.
            val genderEnabled = !draft.genderHidden
            // Slot names don't match their use here: onCancelClick toggles the birth-date-hidden
            // flag, onOkClick and onPrivacyClick call onYearClick and onMonthClick, and option 5
            // shows the birth-date-hidden flag. A missing month shows as --月 and a missing year as
            // ----年; for example, birthYear 1990 and birthMonth 4 give 1990年 and 4月.
            return DialogViewModel(
                titleText = draft.birthMonth?.let { "${it}月" } ?: "--月",
                messageText = draft.birthYear?.let { "${it}年" } ?: "----年",
                title4Text = updateMessage,
                message2Text = null,
                isShowOptions = true,
                isOption1Checked = draft.genderHidden,
                isOption2Checked = draft.gender == Profile.Gender.MALE,
                isOption2Enabled = genderEnabled,
                isOption3Checked = draft.gender == Profile.Gender.FEMALE,
                isOption3Enabled = genderEnabled,
                isOption4Checked = draft.gender == Profile.Gender.OTHER,
                isOption4Enabled = genderEnabled,
                isOption5Checked = draft.birthDateHidden,
                isEnableChecked = draft.locationAllowed,
                onCancelClick = { onBirthDateHidden(!draft.birthDateHidden) },
                onOkClick = onYearClick,
                onPrivacyClick = onMonthClick,
                onOption1Click = { onGenderHidden(!draft.genderHidden) },
                onOption2Click = { onGender(Profile.Gender.MALE) },
                onOption3Click = { onGender(Profile.Gender.FEMALE) },
                onOption4Click = { onGender(Profile.Gender.OTHER) },
                onItemChecked = onLocationAllowed,
            )
        }
    }
}
