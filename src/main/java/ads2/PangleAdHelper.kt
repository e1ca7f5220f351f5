/*
 * Shrinks the image view reached by following first children three levels down a native ad view,
 * so that its drawable fits within MAX_W by MAX_H dp with its aspect ratio kept, and shifts it
 * toward the parent edge it is aligned to. isPangleAd identifies ads from either of two adapter
 * class names. The view is only scaled and translated, so its layout size stays the same.
 */
package ads2

import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM
import android.widget.RelativeLayout.ALIGN_PARENT_LEFT
import android.widget.RelativeLayout.ALIGN_PARENT_RIGHT
import android.widget.RelativeLayout.ALIGN_PARENT_TOP
import androidx.core.view.children
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.math.min

// アイコンの最大サイズ(dp)
private const val MAX_H = 14f
private const val MAX_W = 31f

// 先頭の子を3階層たどった先のImageViewを、最大サイズに収まるよう縮小する
fun NativeAdView.scaleIconInAdView(){
    if (children.count() > 0
        && children.first() is ViewGroup
    ) {
        val parent1 = children.first() as ViewGroup
        if (parent1.children.count() > 0 && parent1.children.first() is ViewGroup) {
            val parent2 = parent1.children.first() as ViewGroup
            if (parent2.children.count() > 0 && parent2.children.first() is ImageView) {
                val pangleAdIconView: ImageView = parent2.children.first() as ImageView
                // Without a drawable there is no intrinsic size to measure, so the view is left
                // alone.
                val drawable = pangleAdIconView.drawable ?: return
                val layoutCenterParams =
                    pangleAdIconView.layoutParams as? RelativeLayout.LayoutParams
                // getRules() holds one entry per RelativeLayout verb, nonzero when that rule is
                // set; with other layout params the array is empty and no shift is applied.
                val rules = layoutCenterParams?.rules ?: intArrayOf()
                val height = drawable.intrinsicHeight
                val width = drawable.intrinsicWidth
                // Drawables with no intrinsic size report -1, so this skips them.
                if (height > 0 && width > 0) {
                    val density = resources.displayMetrics.density
                    val maxHeight = MAX_H * density
                    val maxWidth = MAX_W * density
                    // 最大サイズを超える場合のみ縦横比を保って縮小する
                    if (width > maxWidth || height > maxHeight) {
                        val ratioX = maxWidth / width
                        val ratioY = maxHeight / height
                        // Example at density 2: the limits are 62 by 28 px; a 100x40 drawable
                        // gives ratioX 0.62 and ratioY 0.7, so ratio is 0.62, and the translations
                        // below come to 19 px and 7.6 px.
                        val ratio = min(ratioX, ratioY)
                        Log.i(
                            "Pangle",
                            "width=[${pangleAdIconView.width}] drawable.height=[${drawable.intrinsicHeight}] " +
                                    "density=[${density}] ratioX=[${ratioX}] ratioY=[${ratioY}] ratio=[${ratio}]"
                        )
                        // Scaling pivots about the view's centre by default, so the shrunk image
                        // leaves equal gaps on both sides; the translation uses the drawable's
                        // size, not the view's.
                        pangleAdIconView.scaleX = ratio
                        pangleAdIconView.scaleY = ratio
                        val translationX = (width - width * ratio) / 2.0f
                        val translationY = (height - height * ratio) / 2.0f

                        // 親への配置方向に合わせて、縮小で生じた余白の分だけ寄せる
                        if (rules.size > ALIGN_PARENT_LEFT && rules[ALIGN_PARENT_LEFT] != 0) {
                            pangleAdIconView.translationX = -translationX
                        } else if (rules.size > ALIGN_PARENT_RIGHT && rules[ALIGN_PARENT_RIGHT] != 0) {
                            pangleAdIconView.translationX = translationX
                        }
                        if (rules.size > ALIGN_PARENT_TOP && rules[ALIGN_PARENT_TOP] != 0) {
                            pangleAdIconView.translationY = -translationY
                        } else if (rules.size > ALIGN_PARENT_BOTTOM && rules[ALIGN_PARENT_BOTTOM] != 0) {
                            pangleAdIconView.translationY = translationY
                        }
                    }
                }
            }
        }
    }
}

fun NativeAd.isPangleAd():Boolean{
    val adapterClassName = responseInfo?.mediationAdapterClassName
    return adapterClassName == "com.google.ads.mediation.pangle.PangleMediationAdapter" ||
            adapterClassName == "com.google.ads.mediation.pangle.customevent.PangleCustomEvent"
}
