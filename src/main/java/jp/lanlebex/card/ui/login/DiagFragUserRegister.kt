package jp.lanlebex.card.ui.login

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.coupon.AuthProvider
import app.databinding.UserRegisterDialogBinding
import jp.lanlebex.jiriri.R

/** Which kept login to restore the account from; the host signs in with it (LoginViewModel.loginType), or the app's ID and password. */
class DiagFragUserRegister : DialogFragment() {
    private val viewModel by activityViewModels<LoginViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<UserRegisterDialogBinding>(
            layoutInflater, R.layout.diagfrag_user_register, null, false
        )
        // The binding names diagfrag_user_register's views by position: negativeButton is LINE, okButton
        // Facebook, neutralButton Google, iconImage Apple.
        mapOf(
            binding.negativeButton to AuthProvider.LINE,
            binding.okButton to AuthProvider.FACEBOOK,
            binding.neutralButton to AuthProvider.GOOGLE,
            binding.iconImage to AuthProvider.APPLE,
        ).forEach { (button, type) ->
            button.setOnClickListener {
                dismiss()
                viewModel.setLoginType(type)
            }
        }
        // titleText is the app's own ID: its ID and password sign in (LoginViewModel.loginWithZeetleId).
        binding.titleText.setOnClickListener {
            askPassword(requireContext(), R.string.login_by_app_account, R.string.login_ok, viewModel::loginWithZeetleId)
            dismiss()
        }
        binding.cancelButton.setOnClickListener { dismiss() }
        return AlertDialog.Builder(requireContext()).setView(binding.root).create()
    }
}
