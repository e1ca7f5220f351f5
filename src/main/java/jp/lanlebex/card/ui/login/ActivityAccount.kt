package jp.lanlebex.card.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.api.AppDispatchers
import app.core.PointStore
import app.coupon.AuthProvider
import app.coupon2.CouponRefresher
import app.databinding.FragAccountRegisterBinding
import app.dialog.showZErrDialog
import jp.lanlebex.card.ui.userattribute.DiagFragProgress
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The account backup: the logins (LINE, Facebook, Google, Apple) kept for this account. A provider's button
 * registers its login, or removes it when it is kept; the ID and password button makes this account an ID to sign in
 * with; "restore" signs in with a login kept by another account and takes that account over here (RESULT_OK).
 */
class ActivityAccount : AppCompatActivity() {
    private val viewModel by viewModels<LoginViewModel>()
    private val socialLoginManager = SocialLoginManager()
    private lateinit var binding: FragAccountRegisterBinding

    /** Whether the running sign-in restores an account (else it registers the login for this one). */
    private var restoring = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        socialLoginManager.init(this)
        binding = DataBindingUtil.setContentView(this, R.layout.frag_account_register)
        // The binding names frag_account_register's views by position: deleteButton is the LINE button,
        // submitButton Facebook, cancelButton Google, iconView Apple, nextButton "restore".
        binding.deleteButton.setOnClickListener { onProviderClick(AuthProvider.LINE) }
        binding.submitButton.setOnClickListener { onProviderClick(AuthProvider.FACEBOOK) }
        binding.cancelButton.setOnClickListener { onProviderClick(AuthProvider.GOOGLE) }
        binding.iconView.setOnClickListener { onProviderClick(AuthProvider.APPLE) }
        binding.nextButton.setOnClickListener { DiagFragUserRegister().show(supportFragmentManager, "restore") }
        // retryButton is the ID and password button: a new ID for this account, or, once kept, its removal.
        binding.retryButton.setOnClickListener {
            if (AuthProvider.ZEETLE in registered()) viewModel.requestSocialDeregister(AuthProvider.ZEETLE)
            else askPassword(this, R.string.backup_app_account, R.string.backup_ok, viewModel::registerZeetleId)
        }

        viewModel.socialRequest.observe(this) { (register, type) ->
            if (register) {
                restoring = false
                socialLoginManager.startLogin(type)
            } else {
                viewModel.deregister(type)
            }
        }
        viewModel.loginType.observe(this) {
            restoring = true
            socialLoginManager.startLogin(it)
        }
        socialLoginManager.launchEvents.observe(this) { startActivityForResult(it.first, it.second) }
        socialLoginManager.successEvents.observe(this) {
            if (restoring) viewModel.loginWithSocialId(it.type, it.token, it.secret, it.state)
            else viewModel.registerSocialId(it.type, it.token, it.secret, it.state, false)
        }
        socialLoginManager.errorEvents.observe(this) { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        viewModel.loading.observe(this) { loading ->
            val progress = supportFragmentManager.findFragmentByTag("progress") as DiagFragProgress?
            if (loading) {
                if (progress == null) DiagFragProgress().show(supportFragmentManager, "progress")
            } else {
                progress?.dismiss()
                viewModel.error?.let { err ->
                    showZErrDialog(this, err, "閉じる", {}, "再試行", { viewModel.runPendingAction() }).show()
                }
            }
        }
        viewModel.step.observe(this) { step ->
            when (step) {
                LoginViewModel.LoginStep.RESTORE_SOCIAL_ID, LoginViewModel.LoginStep.RESTORE_ZEETLE_ID -> {
                    setResult(RESULT_OK)
                    finish()
                }
                null -> {}
                else -> showRegistered()
            }
        }
        showRegistered()
        lifecycleScope.launch {
            withContext(AppDispatchers.io) { CouponRefresher.instance.refreshCoupon() }
            withContext(Dispatchers.Main) { showRegistered() }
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

    private fun registered(): Set<AuthProvider?> =
        PointStore.getInstance().backups.map { AuthProvider.parse(it.loginType) }.toSet()

    private fun onProviderClick(type: AuthProvider) {
        if (type in registered()) viewModel.requestSocialDeregister(type) else viewModel.requestSocialRegister(type)
    }

    /** Marks the kept logins (formView, headerView, footerView, dividerView, separatorView by position). */
    private fun showRegistered() {
        val kept = registered()
        mapOf(
            AuthProvider.LINE to binding.formView,
            AuthProvider.FACEBOOK to binding.headerView,
            AuthProvider.GOOGLE to binding.footerView,
            AuthProvider.APPLE to binding.dividerView,
            AuthProvider.ZEETLE to binding.separatorView,
        ).forEach { (type, mark) -> mark.visibility = if (type in kept) View.VISIBLE else View.INVISIBLE }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, ActivityAccount::class.java)
    }
}
