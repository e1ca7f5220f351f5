package app.coupon3

import android.content.Context
import app.card.CardBasicInfo
import app.mission.Mission
import app.model.Stamp

/**
 * The mission part of the stamp-card page: the stamp-card mission's current stage as the main part
 * with its next reward below, the visit-card mission as the second part.
 */
class MissionViewModel(
    val heading: String?,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val imageUrl: String?,
    val header: HeaderModel?,
    val usedData: CouponUsedData?,
    val isFooterShown: Boolean,
    val isSecondaryShown: Boolean,
    val secondaryText: String?,
    val isBottomShown: Boolean,
    val accentColor: Int,
    val backgroundColor: Int,
    val titleColor: Int,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
) {
    companion object Factory {
        /**
         * Without a stamp-card mission the visit card takes the main part and there is no second
         * part. The stage's first step not yet reached by the stamp count is the reward shown.
         */
        fun create(
            ctx: Context,
            mission: Mission,
            stamp: Stamp,
            cardBasicInfo: CardBasicInfo,
            onMissionClicked: (isVisit: Boolean, isWeb: Boolean) -> Unit,
        ): MissionViewModel {
            val stampCard = mission.stampCard
            val visitCard = mission.visitCard
            val stage = stampCard?.findCurrentStage()
            val count = (stamp.stampSum ?: 0).toLong()
            val step = stage?.steps?.firstOrNull { count < it.endCount } ?: stage?.steps?.lastOrNull()
            val usedData = step?.let { CouponUsedData(null, it.rewardImageUrl, it.rewardValue, it.stepDescription, it.stepTitle) }
            // The gauge fills with the stamps toward the stage's required count.
            val header = stage?.let { HeaderModel(if (it.requiredStamps > 0) minOf(100f, count * 100f / it.requiredStamps) else 0f, 0f, "$count / ${it.requiredStamps}") }
            return MissionViewModel(
                heading = stage?.stageTitle ?: visitCard?.subtitle,
                title = stampCard?.name ?: visitCard?.title,
                subtitle = stage?.stageSubtitle,
                description = stampCard?.description ?: visitCard?.note,
                imageUrl = stage?.stageImageUrl ?: stampCard?.iconUrl ?: visitCard?.imageUrl,
                header = header,
                usedData = usedData,
                isFooterShown = usedData != null,
                isSecondaryShown = stampCard != null && visitCard != null,
                secondaryText = if (stampCard != null) visitCard?.title else null,
                isBottomShown = header != null,
                accentColor = cardBasicInfo.imagePrimaryColor,
                backgroundColor = cardBasicInfo.imageBackgroundColor,
                titleColor = cardBasicInfo.imagePrimaryColor,
                onPrimaryClick = { onMissionClicked(stampCard == null, false) },
                onSecondaryClick = { onMissionClicked(true, false) },
            )
        }
    }
}
