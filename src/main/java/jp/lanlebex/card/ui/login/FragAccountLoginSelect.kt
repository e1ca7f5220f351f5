package jp.lanlebex.card.ui.login

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.coupon.AuthProvider
import app.databinding.LoginSelectBinding
import jp.lanlebex.jiriri.R

/**
 * The providers to sign in with; the host starts the chosen one's sign-in (LoginViewModel2.loginTypeState). The app's
 * own account signs in with its ID and password (LoginViewModel2.loginWithPassword).
 */
class FragAccountLoginSelect : Fragment() {
    private val viewModel by activityViewModels<LoginViewModel2>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<LoginSelectBinding>(inflater, R.layout.frag_account_login_select, container, false)
        binding.lineButton.setOnClickListener { viewModel.setLoginType(AuthProvider.LINE) }
        binding.facebookButton.setOnClickListener { viewModel.setLoginType(AuthProvider.FACEBOOK) }
        binding.googleButton.setOnClickListener { viewModel.setLoginType(AuthProvider.GOOGLE) }
        binding.appleIcon.setOnClickListener { viewModel.setLoginType(AuthProvider.APPLE) }
        binding.appAccountButton.setOnClickListener {
            askPassword(requireContext(), R.string.login_by_app_account, R.string.login_ok, viewModel::loginWithPassword)
        }
        return binding.root
    }
}

/** Asks for the app's own account's ID and password under [title]; its [okText] button hands them to [ok] (the guide's sign-in, the account's backup). */
fun askPassword(context: Context, title: Int, okText: Int, ok: (String, String) -> Unit) {
    val name = EditText(context).apply { setHint(R.string.login_name) }
    val password = EditText(context).apply {
        setHint(R.string.login_password)
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    AlertDialog.Builder(context).setTitle(title)
        .setView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(name); addView(password) })
        .setPositiveButton(okText) { _, _ -> ok(name.text.toString(), password.text.toString()) }
        .setNegativeButton(R.string.restore_cancel, null)
        .show()
}
