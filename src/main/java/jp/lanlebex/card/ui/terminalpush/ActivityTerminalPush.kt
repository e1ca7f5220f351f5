/*
 * Shows a message pushed from a terminal in a dialog fragment, with the message held in
 * PushDataViewModel. A new intent replaces the message in the ViewModel. While the activity is
 * started, it is registered with PushHandlerManager under the push id from its intent.
 */
package jp.lanlebex.card.ui.terminalpush

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import jp.co.dorsario.gcm.terminalpush.PushHandlerManager
import jp.co.dorsario.gcm.terminalpush.PushMessageFromTerminal
import jp.lanlebex.jiriri.R

class ActivityTerminalPush: AppCompatActivity() {

    /**
     * Reads getIntent on every call and casts without a check. onNewIntent does not call
     * setIntent, so this keeps returning the launching intent's id.
     */
    val pushId: Long get() {
        val arg = intent.getSerializableExtra("arg") as TerminalPushArg
        return arg.pushId
    }

    lateinit var viewModel: PushDataViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel is scoped to this activity, so the same instance, and the message in it,
        // survives recreation.
        viewModel = ViewModelProvider(this).get(PushDataViewModel::class.java)

        // The dialog is shown only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            val arg = intent.getSerializableExtra("arg") as TerminalPushArg
            viewModel.setMessage(arg.message)

            val frag = FragShowPushedData.newInstance()
            frag.show(supportFragmentManager, "fragment")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent == null) {
            return
        }

        val arg = intent.getSerializableExtra("arg") as TerminalPushArg
        // Only the shown message changes here; pushId and the registration stay as they were.
        viewModel.setMessage(arg.message)
    }

    override fun onStart() {
        super.onStart()

        // Registration happens in onStart and is undone in onStop, so the activity is registered
        // only while it is visible.
        PushHandlerManager.getInstance().register(pushId, this)
    }

    override fun onStop() {
        super.onStop()

        PushHandlerManager.getInstance().unregister(this)
    }

    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.dialog_finish_enter, R.anim.dialog_finish_exit)
    }

    companion object {

        @JvmStatic
        fun createIntent(ctx: Context, pushId: Long, m: PushMessageFromTerminal): Intent {
            return Intent(ctx, ActivityTerminalPush::class.java).apply {
                putExtra("arg", TerminalPushArg(pushId, m))
            }
        }
    }
}
