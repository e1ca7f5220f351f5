/*
 * Hosts a single card screen. The launching intent carries a start argument under "arg", which
 * onCreate hands to FragCard and CardViewModel, and which every lifecycle hook rereads to decide,
 * by the shop's eligibility, whether to forward the event to the reward lifecycle. The companion
 * factories build those intents and refuse map cards; some also attach a follow-up "nextIntent"
 * that onCreate starts on first creation. Screens launched through launchIntent report back via
 * resultLauncher into handleResult. That method pulls retained sound-receive data by id, releases
 * it, and routes the first item either to another card screen or to the receive-data handler.
 */
package jp.lanlebex.card.ui.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import ads.InterstitialAdSlot
import app.card.cardType
import app.card.CardKind
import app.card.HomeCard
import intents.CardIntentFactory
import jp.co.dorsario.exchange.ActivityReceiveDataHandler
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardLifecycle
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.floatingcard.ViewFloatingCard
import jp.lanlebex.card.ui.issuedgallery.ActivityIssuedGallery
import jp.lanlebex.card.ui.survey.ActivitySurvey
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import app.logging.Logger
import app.navigation.ActivityNavigator
import app.receive.CardItem
import app.receive.ReceiveItem
import app.receive.SoundReceiver
import app.lottery.Eligibility

class ActivityCard
    : AppCompatActivity()
{
    // Registered as a property initializer so it exists before the activity starts, as result
    // registration requires; each result is resolved against this screen's own card id.
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        handleResult(this, startArg.cardId, result)
    }

    // Read from the intent on every access rather than cached; the companion factories put a
    // CardStartArg, ShopStartArg or FloatingStartArg under "arg", and the cast relies on one being
    // there.
    val startArg: StartArg
        get() = intent.getSerializableExtra("arg") as StartArg

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The reward lifecycle calls in onCreate, onStart, onResume, onPause and onDestroy are
        // each gated by the same eligibility check on the card's shop id.
        if (Eligibility.isEligible(startArg.cardId.shopId)) {
            RakutenRewardLifecycle.onCreate(this)
        }
        setContentView(R.layout.act_fragment_container_only)

        val arg = startArg
        // Only on first creation: after a recreation the fragment manager restores the "first"
        // fragment itself, and the follow-up intent is not started a second time.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    FragCard.newInstance(arg),
                    "first",
                )
                .commit()
            // What a received card brings next (its survey, or what it issued), or a tapped push's news, once over this screen.
            intent.getParcelableExtra<Intent>("nextIntent")?.let { ActivityNavigator.startActivitySafely(this, it) }
        }

        // viewModels() scopes the model to this activity, so the instance fetched again in
        // onResume is this same one.
        val model: CardViewModel by viewModels()
        model.load(arg.cardId)
        // Eligible shops get a refresh here and another on every onResume.
        if (Eligibility.isEligible(startArg.cardId.shopId)) {
            model.refresh(startArg.cardId.shopId)
        }

        val bundle = Bundle()
        val id = startArg.cardId
        // Both card types log the same identifier
        bundle.putString(
            "id", if (id.type == 0) {
                id.shopId.toString()
            } else {
                id.shopId.toString()
            }
        )
        MyApp.instance.analytics.logEvent("show_card", bundle)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the card's own exit animations replace the default
        // transition.
        overridePendingTransition(
            R.anim.card_finish_enter,
            R.anim.card_finish_exit
        )
    }

    override fun onBackPressed() {
        // Back is first offered to the fragment tagged "first"; when it is a FragCard, that
        // fragment handles back entirely and the default behaviour is skipped.
        supportFragmentManager.findFragmentByTag("first").let { frag ->
            if (frag is FragCard) {
                frag.handleBackPressed()
                return
            }
        }
        super.onBackPressed()
    }

    fun launchIntent(intent: Intent ,options: ActivityOptionsCompat? = null) {
        // Goes through resultLauncher so the started screen's result reaches handleResult together
        // with this card's id.
        ActivityNavigator.launchSafely(this, resultLauncher, intent, options)
    }

    fun openComm() {
        // Started without the launcher, so its result is not routed to handleResult.
        ActivityNavigator.startActivitySafely(this, ActivityComm.createIntent(this, startArg.cardId))
    }

    override fun onResume() {
        super.onResume()
        if (Eligibility.isEligible(startArg.cardId.shopId)) {
            RakutenRewardLifecycle.onResume(this)
            val cardVm: CardViewModel by viewModels()
            cardVm.refresh(startArg.cardId.shopId)
        }
    }

    override fun onStart() {
        super.onStart()
        if (Eligibility.isEligible(startArg.cardId.shopId)) {
            RakutenRewardLifecycle.onStart(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (Eligibility.isEligible(startArg.cardId.shopId)) {
            RakutenRewardLifecycle.onPause(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Eligibility.isEligible(startArg.cardId.shopId)) {
            RakutenRewardLifecycle.onDestroy()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, shopId: CardId, isThumbnailVisible: Boolean, focused: Boolean)
                : Intent {
            // Same as createIntentWithTab with the default CARD tab; the card is not marked as
            // issuing.
            return createIntentWithTab(context, shopId, isThumbnailVisible, focused)
        }

        @JvmStatic
        fun createIntentWithTab(
            context: Context, shopId: CardId, isThumbnailVisible: Boolean, focused: Boolean,
            initialTab: FragCard.CardTab = FragCard.CardTab.CARD,
        ): Intent {
            // Map cards are refused by throwing, here and in every factory below that builds an
            // intent itself.
            if (cardType(shopId) == CardKind.MAPCARD) {
                throw RuntimeException("unsupported card type")
            }
            return Intent(context, ActivityCard::class.java)
                .putExtra(
                    "arg", CardStartArg(
                        shopId, isThumbnailVisible,
                        isIssuing = false, isFocused = focused,
                        initialTab,
                    )
                )
        }

        @JvmStatic
        fun createIntentWithFlags(
            context: Context, shopId: CardId, isThumbnailVisible: Boolean, isIssuing: Boolean,
            isFocused: Boolean,
        ): Intent {
            if (cardType(shopId) == CardKind.MAPCARD) {
                throw RuntimeException("unsupported card type")
            }
            return Intent(context, ActivityCard::class.java)
                .putExtra(
                    "arg", CardStartArg(
                        shopId, isThumbnailVisible, isIssuing, isFocused,
                        FragCard.CardTab.CARD,
                    )
                )
        }

        @JvmStatic
        fun createIntentForCard(context: Context, shopId: CardId): Intent {
            if (cardType(shopId) == CardKind.MAPCARD) {
                throw RuntimeException("unsupported card type")
            }
            return Intent(context, ActivityCard::class.java)
                .putExtra("arg", ShopStartArg(shopId))
        }

        fun createIntentFromFloating(
            context: Context, shopId: CardId, previousCard: HomeCard,
            closingCard: ViewFloatingCard, containerHeight: Int,
        ): Intent {
            if (cardType(shopId) == CardKind.MAPCARD) {
                throw RuntimeException("unsupported card type")
            }
            return Intent(context, ActivityCard::class.java)
                .putExtra(
                    "arg", FloatingStartArg(
                        shopId, previousCard,
                        closingCard.rotation, closingCard.pivotX,
                        closingCard.pivotY, closingCard.translationY,
                        closingCard.width, closingCard.height,
                        containerHeight,
                    )
                )
        }

        @JvmStatic
        fun createIntentWithHandler(
            context: Context, shopId: CardId, isThumbnailVisible: Boolean, focused: Boolean,
            handleResult: CardItem? = null,
        ): Intent {
            return createIntentWithHandlerAndTab(
                context, shopId, isThumbnailVisible,
                focused, handleResult, FragCard.CardTab.CARD,
            )
        }

        @JvmStatic
        fun createIntentWithHandlerAndTab(
            context: Context, shopId: CardId, isThumbnailVisible: Boolean, focused: Boolean,
            handleResult: CardItem?, initialTab: FragCard.CardTab = FragCard.CardTab.CARD,
        ): Intent {
            if (cardType(shopId) == CardKind.MAPCARD) {
                throw RuntimeException("unsupported card type")
            }
            // Always marked as issuing, unlike createIntentWithTab.
            val intent = Intent(context, ActivityCard::class.java)
                .putExtra(
                    "arg", CardStartArg(
                        shopId, isThumbnailVisible,
                        isIssuing = true, isFocused = focused,
                        initialTab,
                    )
                )
            // At most one "nextIntent" is attached: the survey when the item carries a coupon,
            // otherwise the issued gallery.
            val coupon = handleResult?.coupon
            // For example, an item whose coupon is non-null yields the survey for shopId.shopId
            // and that coupon; an item with a null coupon yields the issued gallery for that item.
            if (coupon != null) {
                intent.putExtra(
                    "nextIntent",
                    ActivitySurvey.createIntent(context, shopId.shopId, coupon),
                )
            }
            else if (handleResult != null) {
                intent.putExtra(
                    "nextIntent",
                    ActivityIssuedGallery.createIntent(context, handleResult),
                )
            }
            return intent
        }

        private fun handleReceivedData(activity: Activity, shownId: CardId?, results: ArrayList<ReceiveItem>, lastTime: Long) {
            // Only the first received item decides the route; results[0] is safe because
            // handleResult returns on an empty list.
            val item = results[0]
            if (item is CardItem) {
                Logger.debug("card received!!")
                // The factory receives a callback that finishes the given activity; when that
                // callback runs is up to CardIntentFactory.
                ActivityNavigator.startActivitySafely(
                    activity,
                    CardIntentFactory.create(activity, shownId, item) {
                        activity.finish()
                    },
                )
            }
            else {
                val ad = InterstitialAdSlot.receiveAdSlot()
                // The interstitial slot is loaded before the receive-data screen is launched.
                ad.loadAd(activity)
                // createIntent may return null, in which case nothing is started, although the ad
                // slot has already been loaded.
                val intent = ActivityReceiveDataHandler.createIntent(activity, results, lastTime, false)
                if (intent != null) {
                    ActivityNavigator.startActivitySafely(activity, intent)
                }
            }
        }

        /** A listening screen's result, over the card [shownId] or from the home (null). */
        @JvmStatic
        fun handleResult(activity: Activity, shownId: CardId?, result: ActivityResult?) {
            if (result == null) return
            val data = result.data ?: return
            // The data intent carries only a retain id; -1 is used when the extra is absent, and
            // any id SoundReceiver cannot find ends handling.
            val retain = SoundReceiver.findById(data.getIntExtra("retainId", -1))
                ?: return
            val dataList = retain.results
            val time = retain.lastTime
            // The receiver is cancelled and detached before the result code is checked, so it is
            // released even when the screen was cancelled or returned no items.
            retain.cancel()
            retain.detach()
            if (result.resultCode != Activity.RESULT_OK) return
            if (dataList.size == 0) {
                Logger.debug("retain data is empty list")
                return
            }
            // The element type is not checked at run time; the retained results are taken to be
            // ReceiveItems.
            @Suppress("UNCHECKED_CAST")
            handleReceivedData(activity, shownId, dataList as ArrayList<ReceiveItem>, time)
        }
    }
}
