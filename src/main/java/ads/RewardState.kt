package ads

/**
 * The reward of the loaded rewarded ad and whether it has been granted (the ad watched).
 */
data class RewardState(val amount: Int, val alreadyShown: Boolean)
