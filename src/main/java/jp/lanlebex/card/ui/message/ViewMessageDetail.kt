package jp.lanlebex.card.ui.message

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import app.card.MessageDetail
import app.databinding.MessageDetailBindingBase
import app.model.Category
import app.model.Document
import jp.lanlebex.card.db.CardDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import app.coupon3.CouponItem2
import app.databinding.ItemCardBinding
import app.databinding.SurveyBinding
import app.coupon3.SurveyItem
import jp.lanlebex.card.ui.survey.ActivitySurvey
import app.navigation.ActivityNavigator
import app.view.setStubVisible
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.card.ui.couponuse.ActivityConfirmAndUseCoupon
import androidx.lifecycle.LifecycleOwner
import jp.lanlebex.card.ui.ActivityComm
import kotlinx.coroutines.withContext
import java.io.InputStream

/**
 * The root of view_message_detail: one stored message with its card (the shop's name and picture
 * from the message item, the text). A Facebook or Instagram post with nothing else to show is shown
 * as the post's embedded HTML; when that HTML can't be had, the message is shown as usual.
 */
class ViewMessageDetail @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** This view's binding (view_message_detail), taken from the view by prepareBinding. */
    var binding: MessageDetailBindingBase? = null

    /** The URL of the post embedded now; results and page events for any other URL are dropped. */
    var currentMessageId: String = ""

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var shownSerialId = -1L
    private var interrupted = false

    /** Shows the stored message with this serial id and its card. */
    fun showMessage(messageSerialId: Long) {
        scope.coroutineContext.cancelChildren()
        shownSerialId = messageSerialId
        currentMessageId = ""
        prepareBinding(binding)
        val dao = CardDatabase.getInstance(context).messageDao()
        @Suppress("UNCHECKED_CAST")
        val live = dao.getByIdLive(messageSerialId) as LiveData<MessageDetail>
        scope.launch {
            val pair = withContext(Dispatchers.IO) {
                Pair(dao.getDetail(messageSerialId), dao.findShopSerialId(messageSerialId))
            }
            // The pieces hand these on to the content binders, which call none of them.
            loadMessageAndBind(pair, live, {}, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> },
                { _, _, _ -> }, { _, _ -> }, {}, { _, _ -> }, { _, _ -> })
        }
    }

    /** Takes this view's binding when none is held yet and brings its views up to date. */
    fun prepareBinding(binding: MessageDetailBindingBase?) {
        this.binding = binding ?: this.binding ?: DataBindingUtil.getBinding(this)
        this.binding?.executePendingBindings()
    }

    fun readStream(input: InputStream): String = input.bufferedReader().use { it.readText() }

    /** The embed script's call when the post starts loading: the placeholder covers the page. */
    @JavascriptInterface
    fun onStartLoading(url: String) {
        scope.launch { showPlaceholder(url) }
    }

    /** The embed script's call when the post has loaded: the page is shown. */
    @JavascriptInterface
    fun onFinishLoading(url: String) {
        scope.launch { showWebContent(url) }
    }

    /** A post with nothing else to show: its oEmbed HTML is fetched into the web view. */
    internal fun bindEmptyContent(
        binding: MessageDetailBindingBase,
        document: Document?,
        messageDetail: MessageDetail,
        statementPool: LiveData<*>,
        setFailed: (String) -> Unit,
        setSucceeded: (String, String) -> Unit,
        setServerShopId: (Int, String) -> Unit,
        setFavShop: (Int, Boolean) -> Unit,
        setInpayuser: (Int, Boolean) -> Unit,
        setSelectedMessageId: (Int, String) -> Unit,
        refreshExecutor: (Int, String, String) -> Unit,
        couponTypes: Triple<Category, List<*>, List<*>>?,
        setRefreshStartTime: (Long, String) -> Unit,
        onAuthenticationSucceeded: (String) -> Unit,
        onPauseTicksReceived: (ticks: Int, onMessageTick: () -> Unit) -> Unit,
        onImageReady: (String, String) -> Unit,
    ) {
        val url = messageDetail.attachedUrl ?: ""
        currentMessageId = url
        binding.body.visibility = View.GONE
        binding.webViewField.visibility = View.VISIBLE
        binding.progress.visibility = View.VISIBLE
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webChromeClient = NoJsDialogChromeClient()
        val fetch = FetchEmbedHtml(messageDetail, url, this, binding, document, statementPool, setFailed, setSucceeded,
            setServerShopId, setFavShop, setInpayuser, setSelectedMessageId, refreshExecutor, couponTypes,
            setRefreshStartTime, onAuthenticationSucceeded, onPauseTicksReceived, onImageReady)
        scope.launch(Dispatchers.IO) { fetch.run(this) }
    }

    /** The message as text under its card, without the web view. */
    internal fun bindDefaultContent(
        binding: MessageDetailBindingBase,
        document: Document?,
        messageDetail: MessageDetail,
        statementPool: LiveData<*>,
        setFailed: (String) -> Unit,
        setSucceeded: (String, String) -> Unit,
        setServerShopId: (Int, String) -> Unit,
        setFavShop: (Int, Boolean) -> Unit,
        setInpayuser: (Int, Boolean) -> Unit,
        setSelectedMessageId: (Int, String) -> Unit,
        refreshExecutor: (Int, String, String) -> Unit,
        couponTypes: Triple<Category, List<*>, List<*>>?,
        setRefreshStartTime: (Long, String) -> Unit,
        onAuthenticationSucceeded: (String) -> Unit,
        onPauseTicksReceived: (ticks: Int, onMessageTick: () -> Unit) -> Unit,
        onImageReady: (String, String) -> Unit,
    ) {
        binding.webViewField.visibility = View.GONE
        binding.progress.visibility = View.GONE
        binding.body.visibility = View.VISIBLE
        binding.body.text = messageDetail.message
    }

    /** Any message but a post: shown as text under its card. */
    internal fun bindCouponContent(
        binding: MessageDetailBindingBase,
        document: Document?,
        messageDetail: MessageDetail,
        statementPool: LiveData<*>,
        setFailed: (String) -> Unit,
        setSucceeded: (String, String) -> Unit,
        setServerShopId: (Int, String) -> Unit,
        setFavShop: (Int, Boolean) -> Unit,
        setInpayuser: (Int, Boolean) -> Unit,
        setSelectedMessageId: (Int, String) -> Unit,
        refreshExecutor: (Int, String, String) -> Unit,
        couponTypes: Triple<Category, List<*>, List<*>>?,
        setRefreshStartTime: (Long, String) -> Unit,
        onAuthenticationSucceeded: (String) -> Unit,
        onPauseTicksReceived: (ticks: Int, onMessageTick: () -> Unit) -> Unit,
        onImageReady: (String, String) -> Unit,
    ) {
        bindDefaultContent(binding, document, messageDetail, statementPool, setFailed, setSucceeded, setServerShopId,
            setFavShop, setInpayuser, setSelectedMessageId, refreshExecutor, couponTypes, setRefreshStartTime,
            onAuthenticationSucceeded, onPauseTicksReceived, onImageReady)
        // The message's survey under the text: its button opens the survey.
        binding.surveyStub.setStubVisible(messageDetail.surveyId > 0)
        if (messageDetail.surveyId > 0) (binding.surveyStub.binding as SurveyBinding).setItemViewModel(SurveyItem.create(context, messageDetail) {
            ActivityNavigator.startActivitySafely(context, ActivitySurvey.createIntent(context, messageDetail.surveyId, null))
        })
        bindCoupon(binding, messageDetail)
        // The coupon follows its row: once got, the page offers it for use.
        @Suppress("UNCHECKED_CAST")
        (context as? LifecycleOwner)?.let { owner ->
            couponSource?.removeObservers(owner)
            couponSource = (statementPool as LiveData<MessageDetail?>).also { live ->
                live.observe(owner) { if (it != null && it.messageSerialId == shownSerialId) bindCoupon(binding, it) }
            }
        }
    }

    private var couponSource: LiveData<MessageDetail?>? = null

    /** The message's coupon under the text: its button gets the stored coupon from the server, or uses it once got. */
    private fun bindCoupon(binding: MessageDetailBindingBase, messageDetail: MessageDetail) {
        binding.couponStub.setStubVisible(messageDetail.hasAvailableCoupon)
        if (!messageDetail.hasAvailableCoupon) return
        val cardId = CardIdFactory.create(0, messageDetail.cardId, messageDetail.cardSerialId)
        val coupon = { open: (CouponId, CardId) -> Unit ->
            val record = scope.async(Dispatchers.IO) { CardDatabase.getInstance(context).couponDao().findBySerialId(messageDetail.couponSerialId) }
            scope.launch { ResolveCouponCallbackA(record, open, cardId).run() }
        }
        (binding.couponStub.binding as ItemCardBinding).setViewModel(CouponItem2.createFromMessage(context, messageDetail, null, {
            coupon { couponId, id -> ActivityNavigator.startActivitySafely(context, ActivityConfirmAndUseCoupon.createIntent(context, id, couponId)) }
        }, {
            coupon { couponId, id -> ActivityNavigator.startActivitySafely(context, ActivityComm.createCouponIntent(context, id, couponId)) }
        }, null))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A load stopped when the view left the window starts again.
        if (interrupted) {
            interrupted = false
            showMessage(shownSerialId)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        interrupted = scope.coroutineContext[Job]!!.children.any { it.isActive }
        scope.coroutineContext.cancelChildren()
    }
}
