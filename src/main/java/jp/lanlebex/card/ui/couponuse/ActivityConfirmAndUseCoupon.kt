/*
 * Confirms and starts the use of one coupon. A view model watches the coupon's record and a
 * summary of an earlier use, and the combined value picks the path. A missing record ends the
 * activity with a toast. An earlier use opens DiagFragCouponDuplicateUseConfirm, whose choice
 * comes back through onAction. Otherwise useCoupon shows a web code or launches the prepare or use
 * screen through resultLauncher. That launcher passes the result back to the caller and, unless it
 * has an error, opens the issued gallery.
 */
package jp.lanlebex.card.ui.couponuse

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.card.CouponOldSummary
import app.model.ProfileRecord
import app.view.passthrough
import app.view.zipPair
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.card.ui.coupon.DiagFragWebCouponCode
import jp.lanlebex.card.ui.couponused.ActivityCouponUsed
import jp.lanlebex.card.ui.issuedgallery.ActivityIssuedGallery
import jp.lanlebex.jiriri.R
import app.navigation.ActivityNavigator
import java.util.concurrent.TimeUnit

class ActivityConfirmAndUseCoupon : AppCompatActivity(), DiagFragCouponDuplicateUseConfirm.ActionListener {

    companion object {
        /**
         * Builds the launch intent. The UseCouponArg stored under "arg" is what getUseArg reads
         * back, so the two keys must match.
         */
        fun createIntent(ctx: Context, shopId: CardId, couponId: CouponId): Intent {
            return Intent(ctx, ActivityConfirmAndUseCoupon::class.java)
                .apply {
                    putExtra("arg", UseCouponArg(shopId, couponId))
                }
        }
    }

    class CouponUseViewModel(app: Application): AndroidViewModel(app) {

        /**
         * Makes load add its sources only once per view model. onCreate calls load again after a
         * rotation, when the same view model is kept.
         */
        private var isStarted = false
        private val state: MediatorLiveData<Pair<ProfileRecord?, CouponOldSummary?>> = MediatorLiveData()
        val state_: MediatorLiveData<Pair<ProfileRecord?, CouponOldSummary?>>
            get() = state

        fun load(couponId: CouponId) {
            if (isStarted) return
            isStarted = true
            val db = CardDatabase.getInstance(getApplication())
            val sdao = db.settingsDao()

            val source1 = sdao.observeCoupon(couponId.masterId, couponId.serialId) as LiveData<ProfileRecord?>
            // The cutoff is 24 hours before now and goes with only the coupon's masterId, so the
            // second source does not depend on serialId.
            val old = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24)
            val source2 = sdao.observeByType(couponId.masterId, old) as LiveData<CouponOldSummary?>
            // Each pair from zipPair is copied into state. A null second element sends onCreate to
            // useCoupon instead of the duplicate dialog.
            state.addSource(source1.zipPair(source2)) {
                state.value = it
            }
        }
    }


    val viewModel: CouponUseViewModel by viewModels()
    /**
     * Registered at construction, because the result API must be registered before the activity
     * starts. An OK result with data is passed on to this activity's caller under the same
     * "result" key. Any other outcome just finishes.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val intent = result.data
            if (result.resultCode == Activity.RESULT_OK && intent != null) {
                val r = intent.getSerializableExtra("result") as UseCouponResult
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("result", r)
                })
                finish()
                // finish has only been requested at this point, so the gallery launch below still
                // runs from this activity. An error result stops once it has been passed on.
                if (r.error != null) {
                    return@registerForActivityResult
                }
                val i = ActivityIssuedGallery.createIntent(this, r.couponId, r.cardSerialId, r.cardItem)
                ActivityNavigator.startActivitySafely(this, i)
            } else {
                finish()
            }
        }

    fun getUseArg(): UseCouponArg {
        return intent.getSerializableExtra("arg") as UseCouponArg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start acts on the state, so recreation neither reprompts nor relaunches the
        // use screen. A recreated activity (with a new view model after process death) still loads
        // and observes it, for a restored dialog's action.
        if (savedInstanceState == null) {
            viewModel.state_.passthrough()
                .observe(this) {
                    val c = it.first
                    val usedCoupon = it.second
                    // A null coupon record ends the flow with a toast. Otherwise a non-null
                    // earlier-use summary asks the user first, and no summary goes straight to
                    // useCoupon.
                    if (c == null) {
                        Toast.makeText(this, "クーポンが見つかりません", Toast.LENGTH_LONG).show()
                        finish()
                        return@observe
                    }
                    if (usedCoupon != null) {
                        showDuplicateDialog(c, usedCoupon)
                    } else {
                        useCoupon()
                    }
                }
        } else {
            viewModel.state_.observe(this) {}
        }
        viewModel.load(getUseArg().couponId)
    }

    private fun showDuplicateDialog(c: ProfileRecord, usedCoupon: CouponOldSummary ) {
        // A shopCardSerialId of -1 sends couponIssueStampCount (null as 0). Any other card sends -1, and the
        // dialog treats both 0 and -1 as no points.
        val pt = if (c.shopCardSerialId == -1L) {
            c.couponIssueStampCount ?: 0
        } else -1
        DiagFragCouponDuplicateUseConfirm.newInstance(usedCoupon.usedDate, pt)
            .show(supportFragmentManager, null)
    }

    override fun onAction(action: CouponConfirmAction) {
        when (action) {
            CouponConfirmAction.CANCEL -> {
                finish()
            }
            CouponConfirmAction.SHOW_USED_COUPON -> {
                // The dialog is only shown from a state whose summary was non-null, so both
                // assertions expect that state to still be held when the button is pressed.
                val usedCoupon = viewModel.state_.value!!.second!!
                ActivityNavigator.startActivitySafely(this, ActivityCouponUsed.createIntent(this, usedCoupon)
                    , ActivityOptionsCompat.makeCustomAnimation(this, R.anim.issued_act_enter, R.anim.issued_act_exit).toBundle())
                finish()
            }
            CouponConfirmAction.USE_ONE_MORE_COUPON -> {
                // Takes the same path as the no-duplicate case. Unlike CANCEL and
                // SHOW_USED_COUPON, this leaves the activity open until resultLauncher returns.
                useCoupon()
            }
        }
    }

    private fun useCoupon() {
        // Reached only after onCreate has seen a non-null record.
        val c = viewModel.state_.value!!.first!!
        // A web coupon's use button reads "コードを見る": its use is to show the code.
        if (!c.webCouponCode.isNullOrEmpty()) {
            // The code dialog is added over the content view and no activity is launched, so
            // resultLauncher does not fire and this activity stays open.
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, DiagFragWebCouponCode.newInstance(c.webCouponCode, c.webCouponUrl.orEmpty(), c.noticeMessage))
                .commit()
            return
        }
        val arg = getUseArg()
        // Same points rule as showDuplicateDialog. For example, serial -1 with
        // couponIssueStampCount 3 gives 3, and serial 5 gives -1.
        val pt = if (c.shopCardSerialId == -1L) {
            c.couponIssueStampCount ?: 0
        } else -1
        // A null showTermMinutes becomes -1 and opens the use screen directly. A value of 0 or more
        // opens the prepare screen with that length.
        val len = c.showTermMinutes ?: -1
        // For example, showTermMinutes 10 gives len 10 and the prepare screen, and null gives -1
        // and the use screen.
        if (len < 0) {
            launchCouponUse(arg, pt, c)
        } else {
            launchShowPrepare(arg, pt, c, len)
        }
    }

    private fun launchShowPrepare(arg: UseCouponArg, pt: Int, c: ProfileRecord, len: Int) {
        // A null shopCardSerialId is sent as 0 here, while pt above has already mapped it to -1.
        val i = ActivityCouponShowPrepare.createIntent(this, arg.cardId, arg.couponId, len, c.shopCardSerialId ?: 0L, pt, c.name)
        ActivityNavigator.launchSafely(this, resultLauncher, i)
        // Passing 0 and 0 turns off the transition animation for the screen just launched.
        overridePendingTransition(0, 0)
    }

    private fun launchCouponUse(arg: UseCouponArg, pt: Int, c: ProfileRecord) {
        val i = ActivityCouponUse.createIntent(this, arg.cardId, arg.couponId, pt, c.name)
        ActivityNavigator.launchSafely(this, resultLauncher, i)
        overridePendingTransition(0, 0)
    }

    /**
     * Every finish in this class, including those in resultLauncher and onAction, goes through
     * this override and plays the dialog finish animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.dialog_finish_enter, R.anim.dialog_finish_exit)
    }
}
