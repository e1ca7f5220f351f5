/*
 * Shows a notice for a card whose shop closed or whose service ended, with the announcement text
 * chosen by the status in the start argument. For a closed shop that has a relatedId, it starts a
 * nearby search and lists the found cards horizontally. Taps in that list reach this activity
 * through two SingleLiveEvents: one opens a detail pager, the other launches a card screen whose
 * OK result may open ActivityCard. The scroll view gets the system bar insets added to its padding
 * once, so content is laid out edge to edge.
 */
package jp.lanlebex.card.ui.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.view.SingleLiveEvent
import app.databinding.RecyclerScrollBinding
import app.card.CardBase
import app.card.CardBasicInfo
import app.card.CardInfo
import app.location.NearbySearchViewModel
import app.navigation.ActivityNavigator
import model.AdsAdapter
import model.AnnounceViewModel
import model.StartArgForFin
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.carddetail.FragCardDetailPager
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr

class ActivityServiceFin : AppCompatActivity() {

    companion object IntentFactory {

        /** The service statuses of a card whose shop closed or whose service ended: the ones this notice is for. */
        val endedStatuses = listOf("CLOSE", "GROUP_TERMINATE", "SHOP_TERMINATE")

        /**
         * The status and delete date packed here are read back by getStartArg, and onCreate
         * switches on that status.
         */
        fun createIntent(context: Context, info: CardBasicInfo): Intent {
            val intent = Intent(context, ActivityServiceFin::class.java)
            intent.putExtra("arg", StartArgForFin(info.stampFormatId, info.serviceStatus, info.serviceDeleteDate))
            return intent
        }

    }

    /**
     * The adapter posts a position and a card id list here, and the observer in onCreate turns
     * them into a detail pager.
     */
    private val selectionState: SingleLiveEvent<Pair<Int, List<CardId>>> = SingleLiveEvent()
    /**
     * The adapter posts a CardBase here, and its cardId opens the card screen.
     */
    private val expandState: SingleLiveEvent<CardBase> = SingleLiveEvent()
    /**
     * Stops applyWindowInsets from adding the inset padding again on later inset dispatches.
     */
    private var insetsApplied = false
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCardIdResult(it)
    }

    lateinit var binding: RecyclerScrollBinding

    private fun onCloseClicked(view: View) {
        // 遷移処理中はタップを無視する
        if (ActivityNavigator.isNavigationThrottled(this)) return
        finish()
    }

    /**
     * Starts the pager at the posted position over an ArrayList copy of the ids, hosted in a
     * dialog activity that opens without animation.
     */
    private fun showDetailPager(pair: Pair<Int, List<CardId>>?) {
        // 遷移処理中はタップを無視する
        if (ActivityNavigator.isNavigationThrottled(this)) return
        if (pair == null) return
        val positionAndList = pair
        val fragment = FragCardDetailPager.newInstance(
            positionAndList.first as Int,
            ArrayList(positionAndList.second), 63, false,
            null
        )
        val intent = ActivityDetailPagerDialogCommon.getStartIntentWithoutAnim(this, fragment)
        ActivityNavigator.startActivitySafely(this, intent)
    }

    /**
     * Launches through resultLauncher rather than a plain start, so the outcome comes back to
     * onCardIdResult.
     */
    private fun openCardDetail(id: Int?) {
        // 遷移処理中はタップを無視する
        if (ActivityNavigator.isNavigationThrottled(this)) return
        if (id == null) return

        val intent = ActivityComm.createIntent(this, CardIdFactory.createMasterId(0, id), 63, null)
        launchActivity(intent!!)
    }


    private fun getViewModel(holder: Lazy<NearbySearchViewModel>): NearbySearchViewModel {
        return holder.value
    }
    

    /**
     * Each non-empty call installs a new adapter, handed the same two events so that taps still
     * reach the observers set up in onCreate.
     */
    private fun updateList(list: List<CardInfo>?) {
        if (list.isNullOrEmpty()) {
            binding.titleText.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            return
        }

        binding.titleText.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = AdsAdapter(this, lifecycleScope, selectionState, expandState)
        binding.recyclerView.adapter = adapter
        adapter.submitCards(list)
    }

    /**
     * For example, with 16px top padding and a 24px status bar, the top padding becomes 40. The
     * flag is then set, so a later dispatch does not raise it to 64.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // 本来のパディング保持
        val orgTopPadding = view.paddingTop
        val orgBottomPadding = view.paddingBottom

        // The flag is set once either the top or the bottom padding actually changed.
        if (!insetsApplied) {

            // 一度だけWindowInsetサイズ分のパディングを追加
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                view.setPadding(view.paddingLeft, view.paddingTop + insets.getInsets(WindowInsets.Type.systemBars()).top
                    , view.paddingRight, view.paddingBottom + insets.getInsets(WindowInsets.Type.systemBars()).bottom)
            } else {
                view.setPadding(view.paddingLeft, view.paddingTop + insets.systemWindowInsetTop,
                    view.paddingRight, view.paddingBottom + insets.systemWindowInsetBottom)
            }

            // パディングの変更がされていることを確認できたらフラグを変更
            if (view.paddingTop != orgTopPadding || view.paddingBottom != orgBottomPadding) {
                insetsApplied = true
            }

        }

        // Consuming the insets keeps child views from applying the same system bar space a second
        // time.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets.CONSUMED
        } else {
            insets.consumeSystemWindowInsets()
        }
    }

    /**
     * Only a RESULT_OK result with no "err" extra opens ActivityCard for the returned "shopId".
     * Cancelled or error results are ignored.
     */
    private fun onCardIdResult(result: ActivityResult?) {
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            if (result.data!!.getParcelableExtra<ZErr>("err") == null) {
                val id = result.data!!.getParcelableExtra<Parcelable>("shopId") as CardId
                val intent = ActivityCard.createIntentWithHandler(this, id, true, false)
                ActivityNavigator.startActivitySafely(this, intent)
            }
        }
    }

    private fun launchActivity(@Suppress("SameParameterValue") intent: Intent) {
        ActivityNavigator.launchSafely(this, resultLauncher, intent)
    }


    /**
     * Reads the extra from the intent again on every call. Nothing is cached.
     */
    fun getStartArg(): StartArgForFin {
        return intent.getSerializableExtra("arg") as StartArgForFin
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_service_fin)
        // CLOSE shows a fixed text. The two terminate statuses build a text that includes the
        // delete date.
        when (getStartArg().status){
            "CLOSE" -> {
                binding.listModel = AnnounceViewModel(
                    "閉店について",
                    "このカードの店舗は閉店しました。この店舗でクーポンを使ったりポイントをためたりすることはできません。",
                    true
                )
            }
            "GROUP_TERMINATE",
            "SHOP_TERMINATE" -> {
                // With a ParsePosition, parse returns null instead of throwing when the text does
                // not match, so the date!! below relies on deleteDate following this pattern.
                val parser = ParsePosition(0)
                val date = Locale.getDefault(Locale.Category.FORMAT).let {
                    SimpleDateFormat("yyyy/MM/dd HH:mm:ss", it).apply {
                        this.timeZone = TimeZone.getTimeZone("UTC")
                    }
                }.parse(getStartArg().deleteDate!!, parser)
                // This formatter keeps the device time zone, so a UTC time is shifted before the
                // day is printed. For example, 15:00 UTC prints as the next day under UTC+9.
                val sdf = SimpleDateFormat("yyyy年MM月dd日", Locale.JAPAN)
                val s = "このカードはStampnestでのサービスを終了いたしました。この店舗でクーポンを使ったりポイントをためたりすることはできません。 \n\n" +
                        "このカードは${sdf.format(date!!)}に削除されます。履歴や予定なども削除されますので、ご了承ください。"
                binding.listModel = AnnounceViewModel("サービス終了について", s, false)
            }
            else -> {
                // finish() only schedules closing, so the rest of onCreate still runs for an
                // unknown status.
                finish()
            }
        }
        // The related list stays hidden until search results with cards arrive.
        binding.titleText.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.imageView.setOnClickListener { onCloseClicked(it) }

        selectionState.observe(this) { showDetailPager(it) }
        expandState.observe(this) { openCardDetail(it?.cardId) }

        // A nearby search starts only for CLOSE with a relatedId. Every other case keeps the list
        // hidden.
        getStartArg().let { startArg ->
            if (getStartArg().status == "CLOSE" && startArg.relatedId != null) {
                // Scoped to this activity's viewModelStore, so both getViewModel calls below
                // return the same instance.
                val holder = ViewModelLazy(
                    NearbySearchViewModel::class,
                    { viewModelStore },
                    { defaultViewModelProviderFactory },
                    { defaultViewModelCreationExtras })
                getViewModel(holder).results.observe(this) { result ->
                    updateList(result.cards)
                }
                getViewModel(holder).start(startArg.relatedId, null)
            } else {
                binding.titleText.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
            }
        }


        // The layout is drawn behind the system bars here, and applyWindowInsets pads the scroll
        // view back out of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            binding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // WindowInset適用
        binding.scrollView.setOnApplyWindowInsetsListener { view, insets -> applyWindowInsets(view, insets) }


    }
}
