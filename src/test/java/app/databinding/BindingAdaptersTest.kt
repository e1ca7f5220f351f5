/*
 * Calls the binding adapters directly on plain views to check their rules. A text equal to the
 * current one is not set again. The tint goes to the image tint of an ImageView and to the text
 * color of a TextView. An end drawable keeps the start one. Text style and a percent scale are
 * applied, and an empty image url clears the image. The adapters come from three holders:
 * adapters.TextBindingAdapter, app.coupon3.BindingAdapters and coupon.BindingAdapters.
 */
package app.databinding

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules of the binding adapters the binding classes call. */
@RunWith(RobolectricTestRunner::class)
class BindingAdaptersTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun equalTextIsNotSetAgain() {
        val view = TextView(context)
        // A StringBuilder is set first, then an equal String. assertSame holds only if the second
        // call left the view's existing text object in place.
        val text = StringBuilder("10 pt")
        adapters.TextBindingAdapter.setText(view, text)
        val shown = view.text
        adapters.TextBindingAdapter.setText(view, "10 pt")
        assertSame(shown, view.text)
    }

    @Test
    fun tintColorFollowsTheViewType() {
        val image = ImageView(context)
        val text = TextView(context)
        app.coupon3.BindingAdapters.setTintColor(image, Color.RED)
        app.coupon3.BindingAdapters.setTintColor(text, Color.BLUE)
        assertEquals(ColorStateList.valueOf(Color.RED), image.imageTintList)
        assertEquals(Color.BLUE, text.currentTextColor)
    }

    @Test
    fun endDrawableKeepsTheStartOne() {
        val view = TextView(context)
        val start = ColorDrawable(Color.GREEN)
        val end = ColorDrawable(Color.WHITE)
        // The start drawable is set first. After the end one is set, slots 0 and 2 of the relative
        // compound drawables must still hold those same objects.
        coupon.BindingAdapters.setStartDrawable(view, start, Color.GREEN)
        coupon.BindingAdapters.setEndDrawable(view, end, Color.BLACK)
        val drawables = view.compoundDrawablesRelative
        assertSame(start, drawables[0])
        assertSame(end, drawables[2])
    }

    @Test
    fun textStyleAndPercent() {
        val view = TextView(context)
        coupon.BindingAdapters.setTextStyle(view, Typeface.BOLD)
        assertEquals(Typeface.BOLD, view.typeface.style)
        // A value of 25f gives scaleX 0.25, so the value acts as a percent of full width, scaled
        // from a pivot at the left edge.
        app.coupon3.BindingAdapters.setPercent(view, 25f)
        assertEquals(0.25f, view.scaleX, 0f)
        assertEquals(0f, view.pivotX, 0f)
    }

    @Test
    fun emptyImageUrlClearsTheImage() {
        val view = ImageView(context)
        view.setImageDrawable(ColorDrawable(Color.RED))
        // An empty url is expected to remove the red drawable set just before.
        app.coupon3.BindingAdapters.loadImage(view, "")
        assertNull(view.drawable)
    }
}
