package jp.lanlebex.card.ui.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.card.CardKind
import app.card.cardType
import app.coupon2.CardFetcher
import app.coupon2.SyncManager
import app.coupon2.updateCard
import app.model.Bell
import jp.lanlebex.card.ui.bell.ActivityRefreshAndHandleBell
import app.navigation.ActivityNavigator
import app.source.AddSource
import jp.co.dorsario.gcm.terminalpush.PushMessageFromTerminal
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.calendar.ActivityCalendar
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.cardcreate.ActivityCardCreate
import jp.lanlebex.card.ui.carddetail.FragCardDetailPager
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.listen.ActivityListen
import jp.lanlebex.card.ui.lottery.ActivityLotteries
import jp.lanlebex.card.ui.map.ActivityMap
import jp.lanlebex.card.ui.message.FragMessagePager
import jp.lanlebex.card.ui.terminalpush.ActivityTerminalPush
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.Serializable

/**
 * The launcher activity: the home screen under its toolbar. The home tab shows the user's cards as
 * a deck; the search, message, send and settings tabs replace it. Notifications start it with an intent naming what to open
 * over the home (a card, the lotteries, a bell's card or page, a terminal push's card, the messages with the
 * message opened).
 */
class ActivityMain : AppCompatActivity() {

    private val addCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            onAddSourceChosen(it.data?.getSerializableExtra("result") as AddSource?)
        }
    }

    // The listening screen (a shop's touch or a nearby phone): its result goes where the card screen sends it.
    private val listenLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ActivityCard.handleResult(this, null, it)
    }

    // The first-start guide: the home comes back once the user has signed up or in; leaving the guide leaves the app.
    // Back signed up, the card tab fetches the banners again once resumed (its first fetch came before the sign-up).
    private val guideLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != RESULT_OK) finish()
        else lifecycleScope.launch { withResumed { (supportFragmentManager.findFragmentByTag(TAG_TAB) as? FragHomeCardTab)?.refreshBanners() } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_main_zeetle)
        if (savedInstanceState == null && !ActivityGuidePager.isGuideFinished(this)) {
            guideLauncher.launch(ActivityGuidePager.createIntent(this))
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, FragHomeCardTab(), TAG_TAB)
                .commitNow()
            handleStartIntent(intent)
            // Once, when location is granted but not in the background: the notice on background location.
            if (!DiagFragBackgroundLocation.isShown(this) && Build.VERSION.SDK_INT >= 29 &&
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                DiagFragBackgroundLocation.setShown(this, true)
                DiagFragBackgroundLocation.newInstance().show(supportFragmentManager, "backgroundLocation")
            }
        }
    }

    // The app's start and each return to it sync the user's data (at most every ten minutes); the guide's sign-up syncs the first time.
    override fun onResume() {
        super.onResume()
        if (ActivityGuidePager.isGuideFinished(this)) SyncManager(this).sync()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleStartIntent(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_home_cards -> showTab(FragHomeCardTab())
            R.id.menu_home_search -> showTab(FragHomeSearchTab())
            R.id.menu_home_messages -> showTab(FragHomeMessage())
            R.id.menu_home_send -> showTab(FragHomeSendTab())
            R.id.menu_home_map -> ActivityNavigator.startActivitySafely(this, ActivityMap.getStartIntent(this))
            R.id.menu_home_add_card -> openAddCardMenu()
            R.id.menu_home_create_card -> ActivityNavigator.startActivitySafely(this, ActivityCardCreate.createIntent(this))
            R.id.menu_home_calendar -> ActivityNavigator.startActivitySafely(this, ActivityCalendar.createIntent(this))
            R.id.menu_home_settings -> showTab(FragHomeNavigation())
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** The add-card menu, from the toolbar or the no-card panel's card. */
    fun openAddCardMenu() = addCardLauncher.launch(Intent(this, ActivityAddCardMenu::class.java))

    private fun showTab(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, TAG_TAB)
            .commit()
    }

    /**
     * The add-card menu's choice. A search opens the search tab, a touch the listening screen; code
     * and QR have no screen in this app's code yet, so they leave the home as it is.
     */
    private fun onAddSourceChosen(source: AddSource?) {
        if (source == AddSource.ADD_BY_SEARCH) showTab(FragHomeSearchTab())
        if (source == AddSource.ADD_BY_TOUCH) ActivityNavigator.launchSafely(this, listenLauncher, ActivityListen.createIntent(this, true))
    }

    private fun handleStartIntent(intent: Intent?) {
        intent ?: return
        when {
            intent.getBooleanExtra(EXTRA_LOTTERIES, false) -> {
                intent.removeExtra(EXTRA_LOTTERIES)
                ActivityNavigator.startActivitySafely(this, ActivityLotteries.createIntent(this, null, IntArray(0)))
            }
            intent.hasExtra(EXTRA_CARD_ID) -> {
                val cardId = intent.getSerializableExtra(EXTRA_CARD_ID) as CardId
                val push = intent.getSerializableExtra(EXTRA_PUSH) as PushMessageFromTerminal?
                intent.removeExtra(EXTRA_CARD_ID)
                intent.removeExtra(EXTRA_PUSH)
                if (push != null) openPushedCard(cardId, push) else openCard(cardId)
            }
            intent.hasExtra(EXTRA_BELL) -> {
                val bell = intent.getSerializableExtra(EXTRA_BELL) as Bell
                intent.removeExtra(EXTRA_BELL)
                ActivityNavigator.startActivitySafely(this, ActivityRefreshAndHandleBell.newIntent(this, bell))
            }
            intent.hasExtra(EXTRA_MESSAGE_SERIAL_ID) -> {
                val messageSerialId = intent.getLongExtra(EXTRA_MESSAGE_SERIAL_ID, -1L)
                intent.removeExtra(EXTRA_MESSAGE_SERIAL_ID)
                showTab(FragHomeMessage())
                lifecycleScope.launch {
                    // A pushed message the app doesn't hold yet (no message id under its serial) comes with the cards' update first.
                    val held = withContext(Dispatchers.IO) {
                        CardDatabase.getInstance(this@ActivityMain).messageDao().getPreviousSerialId(messageSerialId) != 0L
                    }
                    if (!held) CardFetcher(this@ActivityMain).fetch()
                    ActivityNavigator.startActivitySafely(this@ActivityMain,
                        ActivityDetailPagerDialogCommon.createIntent(this@ActivityMain, FragMessagePager.newInstance(messageSerialId)))
                }
            }
        }
    }

    /**
     * A notification may name the shop only (no serial id): the user's card of that shop opens when
     * it is held, else the shop's card details, where it can be got.
     */
    private fun openCard(cardId: CardId) {
        if (cardType(cardId) == CardKind.MAPCARD) {
            lifecycleScope.launch {
                val serialId = withContext(Dispatchers.IO) {
                    CardDatabase.getInstance(this@ActivityMain).receiveRateDao().getLongValue(cardId.type, cardId.shopId)
                }
                if (serialId > 0) openCard(CardIdFactory.create(cardId.type, cardId.shopId, serialId))
                else ActivityNavigator.startActivitySafely(this@ActivityMain, ActivityDetailPagerDialogCommon.createIntent(
                    this@ActivityMain, FragCardDetailPager.newInstance(0, arrayListOf(cardId), 0, false, null)))
            }
            return
        }
        ActivityNavigator.startActivitySafely(this, ActivityCard.createIntent(this, cardId, true, false))
    }

    /**
     * A terminal push's card: it opens with what the push brought shown over it, as over a card in front, and
     * gets from the server what the push tells of.
     */
    private fun openPushedCard(cardId: CardId, push: PushMessageFromTerminal) {
        lifecycleScope.launch { updateCard(this@ActivityMain, cardId, lifecycleScope) }
        ActivityNavigator.startActivitySafely(this, ActivityCard.createIntent(this, cardId, true, false)
            .putExtra("nextIntent", ActivityTerminalPush.createIntent(this, cardId.serialId, push)))
    }

    companion object {
        private const val TAG_TAB = "homeTab"
        private const val EXTRA_LOTTERIES = "showLotteries"
        private const val EXTRA_CARD_ID = "cardId"
        private const val EXTRA_BELL = "bell"
        private const val EXTRA_PUSH = "push"
        const val EXTRA_MESSAGE_SERIAL_ID = "messageSerialId"

        @JvmStatic
        fun getStartIntentForLotteries(ctx: Context): Intent =
            Intent(ctx, ActivityMain::class.java).putExtra(EXTRA_LOTTERIES, true)

        /** Opens the shop card with this shop card id over the home. */
        @JvmStatic
        fun newIntent(ctx: Context, shopCardId: Int): Intent =
            Intent(ctx, ActivityMain::class.java)
                .putExtra(EXTRA_CARD_ID, CardIdFactory.create(0, shopCardId, -1L) as Serializable)

        /** A bell is handled over the home: the cards are refreshed, then its card or page opens. */
        @JvmStatic
        fun getStartIntentForBell(ctx: Context, bell: Bell): Intent =
            Intent(ctx, ActivityMain::class.java).putExtra(EXTRA_BELL, bell)

        /** A terminal push tapped while its card's screen is not in front: the card opens over the home, the push over it. */
        @JvmStatic
        fun createIntent(ctx: Context, cardKey: CardId, data: PushMessageFromTerminal): Intent =
            Intent(ctx, ActivityMain::class.java).putExtra(EXTRA_CARD_ID, cardKey as Serializable).putExtra(EXTRA_PUSH, data)

        /** The messages, from a message notification (through the Listener). */
        @JvmStatic
        fun createIntentForMessages(ctx: Context, messageSerialId: Long): Intent =
            Intent(ctx, ActivityMain::class.java).putExtra(EXTRA_MESSAGE_SERIAL_ID, messageSerialId)
    }
}
