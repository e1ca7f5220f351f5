package jp.lanlebex.card.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.coupon.AuthProvider
import app.databinding.LoginSelectBinding
import jp.lanlebex.jiriri.R

/** The providers to sign in with; the host starts the chosen one's sign-in (LoginViewModel2.loginTypeState). */
class FragAccountLoginSelect : Fragment() {
    private val viewModel by activityViewModels<LoginViewModel2>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<LoginSelectBinding>(inflater, R.layout.frag_account_login_select, container, false)
        binding.lineButton.setOnClickListener { viewModel.setLoginType(AuthProvider.LINE) }
        binding.facebookButton.setOnClickListener { viewModel.setLoginType(AuthProvider.FACEBOOK) }
        binding.googleButton.setOnClickListener { viewModel.setLoginType(AuthProvider.GOOGLE) }
        binding.appleIcon.setOnClickListener { viewModel.setLoginType(AuthProvider.APPLE) }
        return binding.root
    }
}
