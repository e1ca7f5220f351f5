package jp.lanlebex.card.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.dialog.showZErrDialog
import jp.lanlebex.card.ui.login.FragAccountLoginSelect
import jp.lanlebex.card.ui.login.FragAccountLoginTop
import jp.lanlebex.card.ui.login.LoginViewModel2
import jp.lanlebex.card.ui.login.SocialLoginManager
import jp.lanlebex.card.ui.userattribute.DiagFragProgress

/**
 * The first start: the guide with "start" (a new account) and "sign in" (an account kept with LINE, X, Google,
 * Facebook or Apple, chosen in FragAccountLoginSelect). Ends with RESULT_OK once the server has logged the user in.
 */
class ActivityGuidePager : AppCompatActivity() {
    private val viewModel by viewModels<LoginViewModel2>()
    private val socialLoginManager = SocialLoginManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        socialLoginManager.init(this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, FragAccountLoginTop()).commit()
        }
        viewModel.loginTypeState.observe(this) { socialLoginManager.startLogin(it) }
        socialLoginManager.launchEvents.observe(this) { startActivityForResult(it.first, it.second) }
        socialLoginManager.successEvents.observe(this) { viewModel.loginWithType(it.type, it.token, it.secret, it.state) }
        socialLoginManager.errorEvents.observe(this) { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        viewModel.loadingState.observe(this) { loading ->
            val progress = supportFragmentManager.findFragmentByTag("progress") as DiagFragProgress?
            if (loading) {
                if (progress == null) DiagFragProgress().show(supportFragmentManager, "progress")
            } else {
                progress?.dismiss()
                viewModel.error?.let { err ->
                    showZErrDialog(this, err, "閉じる", {}, "再試行", { viewModel.retry() }).show()
                }
            }
        }
        viewModel.loginResultState.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        socialLoginManager.resume()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        socialLoginManager.onActivityResult(requestCode, resultCode, data)
    }

    /** Shows the provider buttons in place of the guide. */
    fun showLoginSelect() {
        supportFragmentManager.beginTransaction().replace(android.R.id.content, FragAccountLoginSelect())
            .addToBackStack(null).commit()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, ActivityGuidePager::class.java)

        /** Whether the user has been through the guide (signed up or in). */
        fun isGuideFinished(context: Context) =
            context.getSharedPreferences("guide", Context.MODE_PRIVATE).getBoolean("isGuideFinished", false)

        /** Records that the guide is done, and whether the user signed in to a kept account. */
        fun updateGuideState(context: Context, accountLinked: Boolean) {
            context.getSharedPreferences("guide", Context.MODE_PRIVATE).edit()
                .putBoolean("isGuideFinished", true)
                .putBoolean("isAccountLinked", accountLinked)
                .apply()
        }
    }
}
