/*
 * Exercises the home's search tab. searchTab places the device in Tokyo, starts a CardServer with
 * three described shops, signs up a new user and switches to the tab; nearby then polls the nearby
 * section until it lists the expected number of addresses. From there the tests follow the
 * category tabs, the newly started list, the shop detail pager, a held card's page and the
 * category map. The last test uses only local mapShop rows to check the search box's delay before
 * ActivitySearch starts. setUp and tearDown drop the shared database around each test.
 */
package jp.lanlebex.card.ui.home

import testsupport.forgetCardDatabase
import testsupport.resetScreenStatics
import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.CategoryTabsBinding
import app.databinding.HomeSearchTabBinding
import app.databinding.NewlyBindingBase
import app.databinding.SwipeSummaryCardBinding
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.jiriri.AppLauncher
import org.junit.Assert.assertTrue
import testsupport.arrowsOf
import testsupport.deviceAt
import testsupport.returnResult
import testsupport.startAsNewUser
import testsupport.startedAmong
import testsupport.startedBy
import testsupport.tap
import testsupport.unthrottleClicks
import testsupport.waitWithClock
import testsupport.withText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.carddetail.FragCardDetailPager
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.map.ActivityMap
import jp.lanlebex.card.ui.map.FragCardMap
import jp.lanlebex.card.ui.map.MarkerInfo
import jp.lanlebex.card.ui.search.ActivitySearch
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // the category tiles, the ad row and both sections on one screen
class HomeSearchTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use gets the database instance that is current after forgetCardDatabase
     * rather than one cached at construction.
     */
    private val db get() = CardDatabase.getInstance(app)

    @Before
    fun setUp() {
        resetScreenStatics()
        forgetCardDatabase() // an earlier test's database may still be the shared instance
    }

    @After
    fun tearDown() {
        AppLauncher.stop()
        forgetCardDatabase()
    }

    /**
     * Inserts one mapShop row off the main thread and blocks until it is written, so the row
     * exists before the home starts; the name is reused for nameFuriganaSearch.
     */
    private fun mapShop(cardId: Int, name: String, lat: Double, lon: Double) = Executors.newSingleThreadExecutor().submit {
        db.openHelper.writableDatabase.insert("mapShop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("cardId", cardId); put("stampFormatId", 1); put("name", name); put("nameFuriganaSearch", name)
            put("lat", lat); put("lon", lon); put("validInMap", 1); put("hideRecommendedFlag", 0)
            put("imageBackgroundColor", 0); put("imagePrimaryColor", 0)
        })
    }.get()

    /**
     * A new user in Tokyo opens the home's search tab: the shops are one in Marunouchi (a bakery, sales), one in
     * Shinjuku (a cafe, gourmet) and one in Osaka (general goods, sales).
     */
    private fun searchTab(): ActivityMain {
        // From 35.681, 139.767 the nearest shop is Marunouchi (35.682, 139.768), then Shinjuku
        // (35.690, 139.700), then Osaka (34.702, 135.495), which is the order asserted for the
        // nearby addresses.
        deviceAt(35.681, 139.767)
        val server = CardServer.start()
        server.addShop(21, "Osaka shop", 0xFFFFFF, 0x8C3A00, 34.702, 135.495)
        server.addShop(22, "Shinjuku shop", 0xFFFFFF, 0x8C3A00, 35.690, 139.700)
        server.addShop(23, "Marunouchi shop", 0xFFF3C4, 0x2A5C8C, 35.682, 139.768)
        // Shops 21 and 23 share the value 700 and are the ones that the 物販 tab and the sales tile
        // keep; shop 22 has 100.
        server.describeShop(21, 700, "雑貨", "5300001", "大阪府大阪市北区梅田1-1", "06-1111-2222")
        server.describeShop(22, 100, "カフェ", "1600022", "東京都新宿区新宿3-1", "03-1111-2222")
        server.describeShop(23, 700, "パン屋", "1000005", "東京都千代田区丸の内2-2", "03-2222-3333")
        val home = startAsNewUser()
        unthrottleClicks()
        // Returns with the search tab chosen but not yet loaded; callers wait for it through
        // nearby.
        shadowOf(home).clickMenuItem(R.id.menu_home_search)
        return home
    }

    /** The nearby section once it lists [count] cards, and their addresses in order. */
    private fun nearby(home: ActivityMain, count: Int): Pair<CategoryTabsBinding, List<String>> {
        var section: CategoryTabsBinding? = null
        var addresses = emptyList<String>()
        waitWithClock {
            // The section is reached through the binding of the cardLayoutLabel view, which is
            // null until that view exists.
            section = home.findViewById<View>(R.id.cardLayoutLabel)?.let { DataBindingUtil.findBinding(it) }
            // The get-mark label is dropped, so only the address texts are counted and returned,
            // in screen order.
            addresses = section?.let { AppLauncher.visibleTexts(it.categoryList) }?.filter { it != app.getString(R.string.search_tab_get) } ?: emptyList()
            // Stops once exactly count addresses show, for example 3 for all shops or 2 after the
            // 物販 tab is chosen.
            addresses.size == count
        }
        return section!! to addresses
    }

    @Test
    fun theSearchTabListsTheCardsNearTheUserNearestFirstOfTheChosenCategoryAndTheNewlyStartedOnes() {
        val home = searchTab()
        val (section, addresses) = nearby(home, 3)
        assertEquals(app.getString(R.string.search_tab_nearby), section.titleText.text.toString())
        assertEquals(listOf("東京都千代田区丸の内2-2", "東京都新宿区新宿3-1", "大阪府大阪市北区梅田1-1"), addresses)

        // The tab of a category lists its shops only.
        withText(section.categoryTabs, "物販")!!.performClick()
        assertEquals(listOf("東京都千代田区丸の内2-2", "大阪府大阪市北区梅田1-1"), nearby(home, 2).second)

        val newly = DataBindingUtil.findBinding<NewlyBindingBase>(home.findViewById<View>(R.id.newlyRecyclerView)!!)!!
        assertEquals(app.getString(R.string.search_tab_newly), newly.descriptionText.text.toString())
        // The newly started list must hold all three shops.
        waitWithClock { newly.newlyRecyclerView.adapter!!.itemCount == 3 }

        // A card's get mark gets it (through ActivityComm).
        unthrottleClicks()
        // Row 0 is the nearest shop, 23, and its frameLayout is the get mark.
        DataBindingUtil.getBinding<HomeSearchTabBinding>(section.categoryList.getChildAt(0))!!.frameLayout.performClick()
        // Takes recorded starts one by one, skipping others, up to the ActivityComm start; its
        // cardId extra must carry shop 23.
        val comm = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component!!.className == ActivityComm::class.java.name }
        assertEquals(23, comm.getParcelableExtra<CardId>("cardId")!!.shopId)
    }

    @Test
    fun aNearbyCardOpensTheShopsDetailsWhoseArrowsTurnThemAndWhoseButtonGetsTheCard() {
        val home = searchTab()
        val (section, _) = nearby(home, 3)
        // The first row's containerLayout opens the detail pager rather than getting the card.
        DataBindingUtil.getBinding<HomeSearchTabBinding>(section.categoryList.getChildAt(0))!!.containerLayout.performClick()
        waitWithClock { shadowOf(home).peekNextStartedActivity() != null }
        val details = startedBy<ActivityDetailPagerDialogCommon>(home)
        // The nearest shop's page (under the pager's 閉じる): its category, genre, address and phone, and its card to get.
        val page = { AppLauncher.visibleTexts(details.window.decorView) }
        waitWithClock { "パン屋" in page() }
        // The page's texts in order; the postcode 1000005 from describeShop appears as 〒100-0005
        // on the line before the address.
        assertEquals(listOf("閉じる", "物販", "パン屋", app.getString(R.string.card_detail_get_card), "〒100-0005\n東京都千代田区丸の内2-2", "03-2222-3333"), page())

        // The arrows turn the pages, each disabled at its end.
        val arrows = arrowsOf(details)
        // Pages follow the nearby order 23, 22, 21; on the first page actionView is disabled and
        // arrowView is enabled.
        assertEquals(false to true, arrows.actionView.isEnabled to arrows.arrowView.isEnabled)
        arrows.arrowView.performClick()
        waitWithClock { "カフェ" in page() }
        assertEquals(true to true, arrows.actionView.isEnabled to arrows.arrowView.isEnabled)
        arrows.arrowView.performClick()
        // On the last page arrowView turns off while actionView stays on.
        waitWithClock { "雑貨" in page() && !arrows.arrowView.isEnabled }
        assertTrue(arrows.actionView.isEnabled)

        unthrottleClicks()
        withText(details.window.decorView, app.getString(R.string.card_detail_get_card))!!.performClick()
        val comm = startedBy<ActivityComm>(details)
        waitWithClock { comm.isFinishing }
        // The comm screen's result goes back to the pager, which must then open ActivityCard for
        // shop 21, the page shown last.
        returnResult(details, comm)
        assertEquals(21, startedBy<ActivityCard>(details).startArg.cardId.shopId)
    }

    @Test
    fun aHeldCardsDetailsShowItsPicture() {
        val home = searchTab()
        val (section, _) = nearby(home, 3)
        // Gets shop 23's card, so the nearest row switches to the held label.
        tap("jiriri://card?action=1&scid=23") // the nearest shop's card got
        waitWithClock { app.getString(R.string.search_tab_held) in AppLauncher.visibleTexts(section.categoryList) }
        unthrottleClicks()
        DataBindingUtil.getBinding<HomeSearchTabBinding>(section.categoryList.getChildAt(0))!!.containerLayout.performClick()
        val details = startedAmong(home, ActivityDetailPagerDialogCommon::class.java)
        // The held card's page (no get button), its picture on top.
        waitWithClock { "パン屋" in AppLauncher.visibleTexts(details.window.decorView) }
        assertTrue(app.getString(R.string.card_detail_get_card) !in AppLauncher.visibleTexts(details.window.decorView))
        // Polls until the pager's first row's stampImage holds a BitmapDrawable.
        waitWithClock { details.findViewById<RecyclerView>(R.id.list)?.getChildAt(0)?.let { DataBindingUtil.getBinding<SwipeSummaryCardBinding>(it) }?.stampImage?.drawable is BitmapDrawable }
    }

    @Test
    fun aCategoryTileOpensTheMapOnItsCategory() {
        val home = searchTab()
        nearby(home, 3)
        waitWithClock { home.findViewById<View>(R.id.sales) != null }
        home.findViewById<View>(R.id.sales)!!.performClick()
        // The 物販 tile must open ActivityMap.
        val map = startedBy<ActivityMap>(home)
        val frag = map.supportFragmentManager.findFragmentById(R.id.fragment_container) as FragCardMap
        var shops = emptyList<Int>()
        waitWithClock {
            // Collects the card ids from every marker's MarkerInfo cluster and sorts them so
            // marker order does not matter; the list is empty until markers exist.
            shops = frag.map?.markers?.mapNotNull { it.tag as MarkerInfo? }?.flatMap { it.cluster.cardList.map { card -> card.cardId } }?.sorted() ?: emptyList()
            shops.isNotEmpty()
        }
        // The map shows the tile's category: its tab chosen, its shops (Osaka's and Marunouchi's) only.
        assertTrue(withText(frag.viewCategory, "物販")!!.isSelected)
        // 21 and 23 are the two shops described with 700.
        assertEquals(listOf(21, 23), shops)
    }

    @Test
    fun typedTextSearchesTheShopsOnceItRests() {
        // Only local mapShop rows here; this test starts no CardServer.
        mapShop(21, "Osaka shop", 34.702, 135.495)
        mapShop(22, "Shinjuku shop", 35.690, 139.700)
        ActivityGuidePager.updateGuideState(app, false) // a user past the first-start guide
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_home_search)
        shadowOf(Looper.getMainLooper()).idle()

        // With submit false, setQuery only types the text, so any search has to start on its own.
        activity.findViewById<SearchView>(R.id.search)!!.setQuery("shinjuku", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // After 400 ms of idle time nothing has started; after 200 ms more (600 ms in all)
        // ActivitySearch has, so the delay lies between 400 and 600 ms.
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val search = Robolectric.buildActivity(ActivitySearch::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.resultList)!!
        var names = emptyList<String>()
        waitWithClock { names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.rowName)!!.text.toString() }; names.isNotEmpty() }
        // The lowercase "shinjuku" finds "Shinjuku shop" and leaves out "Osaka shop".
        assertEquals(listOf("Shinjuku shop"), names)
    }
}
