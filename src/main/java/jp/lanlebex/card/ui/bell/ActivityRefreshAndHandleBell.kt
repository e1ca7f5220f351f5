/*
 * Activity opened for a notification item (a Bell) that refreshes cards, then stamps, in a
 * ViewModel on the IO dispatcher before acting on the Bell. If a refresh fails it shows a toast
 * and finishes. If both succeed it reads the Bell from the intent, logs an analytics event chosen
 * by its type and calls openBell. Screens started through resultLauncher, such as by openCard,
 * report back to handleResult, which may open the shop screen and then always finishes this
 * activity.
 */
package jp.lanlebex.card.ui.bell

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.model.Bell

import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import model.BellType

import app.navigation.ActivityNavigator

import app.coupon2.CardFetcher
import app.coupon2.CommHub
import app.coupon2.StampFetcher

//バッグ一覧を更新してから任意の処理をおこなうActivity
class ActivityRefreshAndHandleBell : AppCompatActivity() {

    /**
     * Obtained through viewModels(), so the same instance and its state outlive configuration
     * changes of the activity.
     */
    class RefreshViewModel(app: Application) : AndroidViewModel(app) {

        /**
         * Keeps load from starting a second refresh when onCreate runs again and calls load on the
         * same ViewModel.
         */
        private var started = false

        /**
         * Receives exactly one value per refresh: the ZErr of the first failing step, or null once
         * both steps succeed.
         */
        val result = MutableLiveData<ZErr?>()

        fun load() {
            if (started) return
            started = true
            // Runs off the main thread, which is why every result below uses postValue instead of
            // setValue.
            viewModelScope.launch(Dispatchers.IO) {
                // 先にカードを更新
                val errCard = CardFetcher(getApplication()).refresh()
                // A card failure ends the coroutine here, so the stamp refresh is never attempted.
                if (errCard != null) {
                    result.postValue(errCard)
                    return@launch
                }
                // その後にスタンプを更新
                val errStamp = StampFetcher(getApplication()).refresh(true, viewModelScope)
                if (errStamp != null) {
                    result.postValue(errStamp)
                    return@launch
                }
                result.postValue(null)
            }
        }
    }

    /**
     * Registered while the activity is being constructed, as the result API requires registration
     * before the activity is started.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleResult(it)
    }

    fun hideRoot() {
        findViewById<View>(R.id.root)!!.visibility = View.INVISIBLE
    }

    /**
     * Builds the master id with 0 as its first argument and the given id, and launches through
     * resultLauncher so the result reaches handleResult.
     */
    fun openCard(id: Int) {
        ActivityNavigator.launchSafely(
            this,
            resultLauncher,
            ActivityComm.createIntent(
                this,
                CardIdFactory.createMasterId(0, id),
                67,
                null
            )
        )
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the dialog-style exit animation replaces the default
        // transition.
        overridePendingTransition(
            R.anim.dialog_finish_enter,
            R.anim.dialog_finish_exit
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_update)

        // 読み込み開始
        val vm: RefreshViewModel by viewModels()
        // The observer runs on the main thread and is removed automatically when this activity is
        // destroyed.
        vm.result.observe(this) {
            handleBell(it)
        }
        vm.load()

        // システムバーの裏まで描画する
        if (Build.VERSION.SDK_INT >= 30) window.setDecorFitsSystemWindows(false)
        else findViewById<View>(R.id.root)!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    private fun handleBell(err: ZErr?) {
        if (err != null) {
            // エラー
            Toast.makeText(this, err.getMessage(this), Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // Precondition: the intent was built by newIntent, otherwise this cast throws.
        val bell = intent.getSerializableExtra(PARAM_BELL) as Bell
        val type = bell.bellType
        when (type) {
            BellType.COUPON_EXPIRE.value -> {
                // 有効期限が近いクーポン
                MyApp.instance.launch(Dispatchers.Default) {
                    val id = CommHub.runSuspended {
                        CardDatabase.getInstance(this@ActivityRefreshAndHandleBell).couponDao().insertRecord(bell.couponSerialId)
                    }
                    // Logs only for a non-zero row id, for example 42 gives the id
                    // "bell_coupon42".
                    if (id != 0L) {
                        MyApp.instance.analytics.logEvent("open_from_notification", Bundle().apply {
                            putString("type", "bell_coupon")
                            putString("id", "bell_coupon$id")
                        })
                    }
                }
            }

            BellType.STAMP_EXPIRE.value -> {
                // 有効期限が近いスタンプカード
                MyApp.instance.launch(Dispatchers.Default) {
                    val id = CommHub.runSuspended {
                        CardDatabase.getInstance(this@ActivityRefreshAndHandleBell).stampDAO().countByShop(bell.stampSerialId)
                    }
                    // The value is a count from countByShop, and the event is logged only when it
                    // is non-zero: a count of 3 gives "bell_stamp3".
                    if (id != 0) {
                        MyApp.instance.analytics.logEvent("open_from_notification", Bundle().apply {
                            putString("type", "bell_stamp")
                            putString("id", "bell_stamp$id")
                        })
                    }
                }
            }

            BellType.NEW_CARD.value -> {
                // 新しい店舗の追加
                MyApp.instance.analytics.logEvent("open_from_notification", Bundle().apply {
                    putString("type", "bell__new_card")
                    putString("id", "bell_new_card${bell.shopCardId}")
                })
            }

            // Nothing is logged here, and types matching no branch are skipped silently as well.
            BellType.SYSTEM.value -> {
                // システムからの通知
            }
        }
        // Reached for every Bell type once both refreshes succeed.
        openBell(this, bell)
    }

    private fun handleResult(result: androidx.activity.result.ActivityResult?) {
        // ActivityCommから戻って来た
        if (result != null && result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null && data.getParcelableExtra<ZErr>("err") == null) {
                // エラーなし
                val shopId = data.getParcelableExtra<CardId>("shopId")
                if (shopId != null) {
                    // 店舗画面を開く
                    ActivityNavigator.startActivitySafely(
                        this,
                        ActivityCard.createIntentWithHandler(
                            this,
                            shopId,
                            true,
                            false
                        )
                    )
                }
            }
        }
        // Runs on every path, including after the shop screen has been started.
        finish()
    }

    companion object {
        private const val PARAM_BELL = "bell"

        // ベルを処理するIntent
        @JvmStatic
        fun newIntent(ctx: Context, bell: Bell): Intent {
            val i = Intent(ctx, ActivityRefreshAndHandleBell::class.java)
            // The Bell is stored as a Serializable extra under PARAM_BELL, the same key handleBell
            // reads.
            i.putExtra(PARAM_BELL, bell)
            return i
        }
    }
}
