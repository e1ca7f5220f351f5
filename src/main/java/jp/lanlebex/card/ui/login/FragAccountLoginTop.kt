package jp.lanlebex.card.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.databinding.OnboardingBinding
import jp.lanlebex.card.ui.home.ActivityGuidePager
import jp.lanlebex.jiriri.R

/** The guide's buttons: "start" logs in as a new user, "sign in" goes on to the provider buttons. */
class FragAccountLoginTop : Fragment() {
    private val viewModel by activityViewModels<LoginViewModel2>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<OnboardingBinding>(inflater, R.layout.frag_account_login_top, container, false)
        binding.signup.setOnClickListener { viewModel.login() }
        binding.signin.setOnClickListener { (activity as ActivityGuidePager).showLoginSelect() }
        return binding.root
    }
}
