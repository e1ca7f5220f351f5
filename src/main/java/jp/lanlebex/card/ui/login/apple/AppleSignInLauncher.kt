/*
 * Starts ActAppleSignIn with a fresh random state on each launch and turns its result into a
 * ResultCallback call. A one-off entry is registered on the activity's result registry, and the
 * entry unregisters itself when its single result arrives.
 */
package jp.lanlebex.card.ui.login.apple

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.signin.AppleSignInResult
import app.signin.ErrorType
import app.signin.ResultCallback
import java.util.UUID

/**
 * Signs in with Apple through ActAppleSignIn and reports to the callback: the code with the state this launch
 * sent, TYPE_INVALID_STATE when another state comes back, or TYPE_CANCEL.
 */
object AppleSignInLauncher {
    fun launch(activity: FragmentActivity, callback: ResultCallback) {
        val state = UUID.randomUUID().toString()
        // Declared as a var before registration so the result lambda can reach its own launcher
        // and unregister it.
        var launcher: ActivityResultLauncher<Intent>? = null
        // Registering on the registry directly needs no lifecycle owner, so the entry stays until
        // it is unregistered by hand.
        launcher = activity.activityResultRegistry.register(
            "AppleSignIn", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            val code = result.data?.getStringExtra(ActAppleSignIn.EXTRA_CODE)
            // The cancel check comes first, so a cancel is never reported as a state mismatch.
            // RESULT_OK with code "c" but a different state gives TYPE_INVALID_STATE.
            when {
                result.resultCode != Activity.RESULT_OK || code == null -> callback.onError(ErrorType.TYPE_CANCEL)
                result.data?.getStringExtra(ActAppleSignIn.EXTRA_STATE) != state ->
                    callback.onError(ErrorType.TYPE_INVALID_STATE)
                else -> callback.onSuccess(AppleSignInResult(code, state))
            }
        }
        launcher.launch(ActAppleSignIn.createIntent(activity, state))
    }
}
