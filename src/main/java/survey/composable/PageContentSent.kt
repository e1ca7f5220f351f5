/*
 * Shows the screen after a survey answer is sent: a check icon, a heading, a thank-you line and,
 * when coupons is not null, a coupon list from a view-based fragment. The fragment sits in a
 * FrameLayout created through AndroidView. It is added through the activity's support fragment
 * manager, using values from the Compose theme that have been turned into plain numbers. The
 * single OK button in the bottom bar calls actionOK.
 */
package survey.composable

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.coupon.Coupon

import jp.lanlebex.card.ui.survey.FragSurveyCoupon
import jp.lanlebex.jiriri.R


@SuppressLint("ComposableNaming")
@Composable
fun PageContentSent(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    couponMode: Int, coupons: Array<Coupon>?, actionOK: () -> Unit
) {
    // There is no cancel action, so actionOK is the only way off this screen.
    SurveyScaffold(paddingValues, modifier,
        bottomBar = {
            SurveyScreenBottomBar(it, onOKClick = actionOK, labelOK = "OK", enabledOK = true)
        }
    ) { _ ->
        // The outer padding values are applied here, not the scaffold's content padding
        Column(Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(paddingValues)
            .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = CenterHorizontally
        ) {
            // Fixed heights put the headline 264dp below the top padding (56 + 192 + 16).
            Spacer(Modifier.height(56.dp))
            Icon(
                Icons.Outlined.CheckCircle, null,
                modifier = Modifier.size(192.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.height(16.dp))
            Text("回答しました",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Text("アンケートへのご協力ありがとうございました。",
                Modifier.padding(top = 8.dp, bottom = 56.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            // When coupons is null, the coupon section and fragment are left out. An empty array
            // still builds the container and passes the fragment an empty id array.
            coupons?.also {
                Column(Modifier
                    .padding(bottom = 32.dp)
                    .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // These theme values are read here during composition because the update
                    // lambda is not composable. The raw number is kept without its unit, so 20.sp
                    // becomes 20f, and an unspecified line height becomes NaN.
                    val lineHeight = MaterialTheme.typography.bodyMedium.lineHeight.value
                    val colorArgb = MaterialTheme.colorScheme.onSurface.toArgb()
                    // The cast throws ClassCastException if the current context is not an
                    // AppCompatActivity, such as a wrapped context.
                    val activity = LocalContext.current as AppCompatActivity
                    // update runs after factory and again whenever state it reads changes. Each
                    // run resets the layout params; the coupon fragment is committed only when
                    // this container holds none yet.
                    AndroidView(factory = {
                        FrameLayout(it).apply {
                            // replace looks this container up by this id.
                            id = R.id.fragment_container
                        }
                    }, update = { view ->
                        view.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val fragmentManager = activity.supportFragmentManager
                        if (fragmentManager.fragments.none { fragment -> fragment is FragSurveyCoupon && fragment.view?.parent === view }) fragmentManager.beginTransaction().apply {
                            // Each coupon becomes its couponSerialId, kept in array order; for
                            // example, three coupons give a LongArray of three ids.
                            // commitAllowingStateLoss lets the commit go through even after the
                            // activity state has been saved.
                            replace(view.id, FragSurveyCoupon.newInstance(couponMode, coupons.map { coupon -> coupon.couponSerialId }.toLongArray(), lineHeight, colorArgb))
                        }.commitAllowingStateLoss()
                    })
                }
            }
        }
    }
}
