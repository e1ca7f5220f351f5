/*
 * Builds non-cancelable AlertDialogs from inflated custom layouts: a wait dialog, a one-button
 * error dialog and several two-button variants. The two-button functions all funnel into the
 * private buildDialog and differ only in the image, the title source and whether the right button
 * is bold. showZErrDialog adds a fixed error title and takes its message from a ZErr. Every
 * function only creates its dialog, so callers must call show() on the result.
 */
package app.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr

/**
 * Each button dismisses the dialog before its callback runs, since back presses and outside taps
 * are disabled.
 */
private fun Context.buildDialog(
    title: String,
    @DrawableRes image: Int,
    message: String,
    button1: String,
    onButton1: () -> Unit,
    button2: String,
    onButton2: () -> Unit,
    highlightButton2: Boolean,
): AlertDialog {
    // The dialog_error layout is shared with showErrorDialog, and each !! throws if an id is
    // missing from it.
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_error, null)
    val titleView = view.findViewById<TextView>(R.id.errorTitle)!!
    val msgView = view.findViewById<TextView>(R.id.errorText)!!
    val imgView = view.findViewById<ImageView>(R.id.image)!!
    val button1View = view.findViewById<TextView>(R.id.button1)!!
    val button2View = view.findViewById<TextView>(R.id.button2)!!

    titleView.text = title
    // An image of 0 means none, so the view is collapsed with GONE and takes no space; otherwise
    // the resource is shown.
    if (image == 0) imgView.visibility = View.GONE
    else {
        imgView.visibility = View.VISIBLE
        imgView.setImageResource(image)
    }
    msgView.text = message

    button1View.text = button1

    button2View.text = button2
    // Only the bold case sets a typeface; otherwise the layout's own style is kept.
    if (highlightButton2) button2View.typeface = Typeface.DEFAULT_BOLD

    val builder_dialog = AlertDialog.Builder(this, R.style.dialog_theme2)
    builder_dialog.setView(view)
    builder_dialog.setCancelable(false)
    // The click listeners are attached after create() because they capture the dialog they
    // dismiss.
    val dialog = builder_dialog.create()
    button1View.setOnClickListener { dialog.dismiss(); onButton1() }
    button2View.setOnClickListener { dialog.dismiss(); onButton2() }
    return dialog
}

/**
 * With no buttons and cancelable off, the caller that shows this dialog must also dismiss it.
 */
fun showWaitDialog(ctx: Context): AlertDialog {
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_login_comm, null)
    // The title is a fixed Japanese please-wait text.
    view.findViewById<TextView>(R.id.title)!!.text = "しばらくお待ちください"
    val builder_dialog = AlertDialog.Builder(ctx, R.style.dialog_theme2)
    builder_dialog.setView(view)
    builder_dialog.setCancelable(false)
    return builder_dialog.create()
}

/**
 * Java callers get overloads that leave out image, then buttonText, and onButtonClick is always
 * required. The button dismisses the dialog before onButtonClick runs.
 */
@JvmOverloads
fun showErrorDialog(
    ctx: Context,
    errmsg: String,
    buttonText: String = "閉じる",
    @DrawableRes image: Int = 0,
    onButtonClick: () -> Unit,
): AlertDialog {
    // Uses the same layout as buildDialog but fixes the title to the error text and keeps only the
    // first button.
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_error, null)
    val titleView = view.findViewById<TextView>(R.id.errorTitle)!!
    val msgView = view.findViewById<TextView>(R.id.errorText)!!
    val imgView = view.findViewById<ImageView>(R.id.image)!!
    val button1View = view.findViewById<TextView>(R.id.button1)!!
    val separator = view.findViewById<View>(R.id.buttonSeparator)!!
    // Typed as a plain View since only its visibility changes.
    val button2View: View = view.findViewById<TextView>(R.id.button2)!!
    titleView.text = "エラー"
    msgView.text = errmsg
    if (image == 0) imgView.visibility = View.GONE
    else {
        imgView.visibility = View.VISIBLE
        imgView.setImageResource(image)
    }

    button1View.text = buttonText

    // Hiding the separator and second button leaves button1 as the single action.
    separator.visibility = View.GONE
    button2View.visibility = View.GONE

    val builder_dialog = AlertDialog.Builder(ctx, R.style.dialog_theme2)
    builder_dialog.setView(view)
    builder_dialog.setCancelable(false)
    val dialog = builder_dialog.create()
    // As in buildDialog, the dialog is dismissed before onButtonClick runs.
    button1View.setOnClickListener { dialog.dismiss(); onButtonClick() }
    return dialog
}

/**
 * The left text goes to button1 and the right to button2, with the right button left at normal
 * weight.
 */
fun showTwoButtonDialog(
    ctx: Context,
    title: String,
    @DrawableRes image: Int,
    message: String,
    leftText: String,
    onLeftClick: () -> Unit,
    rightText: String,
    onRightClick: () -> Unit,
): AlertDialog = ctx.buildDialog(title, image, message, leftText, onLeftClick, rightText, onRightClick, highlightButton2 = false)

/**
 * Passing image 0 makes buildDialog hide the image view.
 */
fun showTwoButtonDialogNoImage(
    ctx: Context,
    title: String,
    message: String,
    leftText: String,
    onLeftClick: () -> Unit,
    rightText: String,
    onRightClick: () -> Unit,
): AlertDialog = showTwoButtonDialog(ctx, title, 0, message, leftText, onLeftClick, rightText, onRightClick)

fun showZErrDialog(
    ctx: Context,
    zerr: ZErr,
    leftText: String,
    onLeftClick: () -> Unit,
    rightText: String,
    onRightClick: () -> Unit,
): AlertDialog {
    // The message is read from zerr using the same context before the dialog is built.
    val message: String = zerr.getMessage(ctx)
    return showTwoButtonDialogNoImage(ctx, "エラー", message, leftText, onLeftClick, rightText, onRightClick)
}

/**
 * Same as showTwoButtonDialog except the right button's text is drawn bold.
 */
fun showBoldTwoButtonDialog(
    ctx: Context,
    title: String,
    @DrawableRes image: Int,
    message: String,
    leftText: String,
    onLeftClick: () -> Unit,
    rightText: String,
    onRightClick: () -> Unit,
): AlertDialog = ctx.buildDialog(title, image, message, leftText, onLeftClick, rightText, onRightClick, highlightButton2 = true)
