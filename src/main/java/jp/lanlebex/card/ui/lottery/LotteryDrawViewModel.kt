/*
 * Runs one lottery draw and publishes its outcome as LotteryState values on resultLiveData.
 * startDraw asks LotteryDrawer for a result and then takes one of three paths. If coupon items
 * came back, it watches those coupons in the database. If there are no items and no action, it
 * reports Retry or an empty win depending on Eligibility. If there is an action, it logs that
 * action with RakutenReward and waits up to 30 seconds for a matching unclaimed achievement.
 * isRunning is set before the coroutine starts, so a second call while it is true returns at once.
 */
package jp.lanlebex.card.ui.lottery

import android.app.Application
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AppDispatchers
import app.lottery.Eligibility
import app.view.SingleLiveEvent
import app.core.AppComponent
import app.coupon2.LoadResult
import app.coupon2.LotteryDrawer
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardApiListener
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener
import jp.co.valvilio.reward.rewardsdk.api.status.RakutenRewardApiError
import jp.co.valvilio.reward.rewardsdk.api.status.Status
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.lottery.ActivityDrawLottery.LotteryState
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import jp.lanlebex.jiriri.isDebugToastShown
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LotteryDrawViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * A MediatorLiveData is used so that the coupon query's LiveData can be attached as a source
     * and forwarded as lottery states.
     */
    val resultLiveData = MediatorLiveData<ActivityDrawLottery.LotteryState>()
    val drawingState = MutableLiveData(false)
    /** The reward action was refused because the user turned the reward service off. */
    val userNotConsented = SingleLiveEvent<Unit>()
    /**
     * Guards startDraw against overlapping draws, and only this class can set it.
     */
    var isRunning = false
        private set
    var hasPrize = false

    /**
     * id goes to the drawer and to postRakutenPoint, toRaffle goes only to the drawer, and cardId
     * chooses the eligibility branch and is sent to analytics.
     */
    fun startDraw(id: Int, toRaffle: Boolean, cardId: Int) {
        if (isRunning) {
            return
        }
        isRunning = true
        viewModelScope.launch(Dispatchers.Main) {
            val lr = async {
                LotteryDrawer(getApplication()).drawLottery(id, toRaffle)
            }.await()

            // An error returns early, so no draw_lottery analytics event is logged for a failed
            // load.
            if (lr is LoadResult.ErrorResult) {
                resultLiveData.value = LotteryState.Failed(false, lr.err)
                return@launch
            }

            // Anything other than ErrorResult is handled as SuccessResult from here on.
            val ssr = lr as LoadResult.SuccessResult
            // For example, a pageSize of 0 gives false and a pageSize of 3 gives true; this flag
            // is carried into every state emitted below.
            val hasPrize = ssr.pageSize > 0
            val action = ssr.query
            val list = ssr.items
            // Non-null items take precedence, so a result that carries both items and an action is
            // handled only as a coupon win.
            if (list != null) {
                //クーポンが当たった
                val ids = list.map { it.couponSerialId }.toLongArray()
                val couponsLiveData = CardDatabase.getInstance(getApplication()).couponDao().loadBySerialIds(ids)
                // The source stays attached, so every later change to those coupon rows emits
                // again: an empty or null list gives Finished, and anything else gives Won with
                // the rows.
                resultLiveData.addSource(couponsLiveData) { c ->
                    if (c.isNullOrEmpty()) {
                        resultLiveData.value = LotteryState.Finished(hasPrize)
                    } else {
                        resultLiveData.value = LotteryState.Won(hasPrize, c)
                    }
                }
            } else if (action.isNullOrEmpty()) {
                //外れた
                if (Eligibility.isEligible(cardId)) {
                    if (isDebugToastShown()) {
                        Toast.makeText(getApplication(), "楽天抽選はずれ", Toast.LENGTH_SHORT).show()
                    }
                    resultLiveData.value = LotteryState.Retry(hasPrize)
                } else {
                    //楽天ミッションが機能が使えないカードなのでそのままクーポン抽選結果を返す
                    resultLiveData.value = LotteryState.Won(hasPrize, ArrayList())
                }
            } else {
                //楽天ポイントに当たった
                if (isDebugToastShown()) {
                    Toast.makeText(getApplication(), "楽天抽選あたり", Toast.LENGTH_SHORT).show()
                }

                RakutenReward.getInstance().setUiEnabled(getApplication(), false)
                val missionCompleted = CompletableDeferred<MissionAchievementData?>()
                // This is the timeout, a child of the draw coroutine. After 30000 ms it clears the
                // listener and completes with null. When it is cancelled by an achievement, its
                // finally block still clears the listener, and the null completion is skipped.
                val job = launch {
                    try {
                        delay(30000)
                    } finally {
                        RakutenReward.getInstance().setListener(null)
                    }
                    missionCompleted.complete(null)
                }

                //楽天ミッションのライセナ登録
                RakutenReward.getInstance().setListener(object : RakutenRewardListener {
                    override fun onSDKStateChanged(status: Status) {}

                    // Achievements for other actions are ignored. Only the first complete call on
                    // the deferred takes effect.
                    override fun onUnclaimedAchievement(data: MissionAchievementData?) {
                        if (data != null && data.action?.equals(action) == true) {
                            job.cancel()
                            RakutenReward.getInstance().setListener(null)
                            missionCompleted.complete(data)
                        }
                    }

                    override fun onUserUpdated(user: RakutenRewardUser) {}
                })

                //楽天ポイント抽選結果をログ（？）
                RakutenReward.getInstance().logAction(action, object : RakutenRewardApiListener {
                    override fun onSuccess() {}

                    // Errors go to analytics (a refusal for want of consent is also shown); the draw
                    // still waits for an achievement or the timeout.
                    override fun onError(error: RakutenRewardApiError?) {
                        if (error != null) {
                            val s = when (error) {
                                RakutenRewardApiError.INVALID_ACTION_CODE -> "INVALID_ACTION_CODE"
                                RakutenRewardApiError.INVALID_APP_CODE -> "INVALID_APP_CODE"
                                RakutenRewardApiError.MISSION_REACHED_CAP -> "MISSION_REACHED_CAP"
                                RakutenRewardApiError.SDK_FEATURE_DISABLED -> "SDK_FEATURE_DISABLED"
                                RakutenRewardApiError.UNEXPECTED_ERROR -> "UNEXPECTED_ERROR"
                                RakutenRewardApiError.USER_NOT_CONSENT -> "USER_NOT_CONSENT"
                            }
                            val bundle = Bundle()
                            bundle.putString("error", s)
                            MyApp.instance.analytics.logEvent("rakuten_reward_error", bundle)
                            if (error == RakutenRewardApiError.USER_NOT_CONSENT) userNotConsented.postValue(Unit)
                        }
                    }
                })

                // Suspends until a matching achievement or the timeout; if nothing matches within
                // 30 s, the value is null and the draw reports Failed.
                val mad = missionCompleted.await()
                if (mad != null) {
                    //ミッション成功
                    if (isDebugToastShown()) {
                        Toast.makeText(getApplication(), "楽天ミッション成功", Toast.LENGTH_SHORT).show()
                    }
                    // Posts only when page and totalCount are positive, page differs from the
                    // achieved point, and the action matches. For example, page 100, point 50 and
                    // totalCount 3 post (id, 3, 50). The post runs on its own coroutine and its
                    // exceptions are swallowed, so the state below is set without waiting for it.
                    if (ssr.page > 0 && ssr.page != mad.point && ssr.totalCount > 0 && mad.action?.equals(action) == true) {
                        launch(AppDispatchers.io) {
                            try {
                                AppComponent.getInstance().getApi().postRakutenPoint(id, ssr.totalCount, mad.point)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                    resultLiveData.value = LotteryState.MissionCompleted(hasPrize, mad)
                } else {
                    //ミッション失敗
                    resultLiveData.value = LotteryState.Failed(false, ZErr.fromType(ZErr.ErrorType.ERR_CANNOT_CONNECT_SERVER_RAKUTEN_SDK))
                }
            }
            // Reached by every branch except the early error return; in the coupon branch it runs
            // right after addSource, before the query has emitted.
            val bundle = Bundle()
            bundle.putString("id", id.toString())
            bundle.putString("card_id", cardId.toString())
            MyApp.instance.analytics.logEvent("draw_lottery", bundle)
        }
    }
}
