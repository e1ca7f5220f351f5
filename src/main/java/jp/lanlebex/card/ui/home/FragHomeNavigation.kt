/*
 * Builds the settings menu from its binding: three rows start an activity or open the privacy
 * policy, and the self-check row runs the audio check only with the microphone granted. A click on
 * it checks the permission; without it, askMic asks, and its answer leads to selfCheck or to
 * askInSettings. selfCheck shows one dialog and rewrites its message twice from the runner's
 * callbacks: first with the check's result, then with the upload's outcome. open builds its intent
 * only when navigation is not throttled.
 */
package jp.lanlebex.card.ui.home

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.coupon3.PermissionPrompt
import app.databinding.SettingsMenuBindingBase
import app.selfcheck.SelfCheckResult
import app.selfcheck.SelfCheckRunner
import app.share.ShareIntents
import jp.co.dorsario.sst.AudioReceiver
import jp.co.evvofen.sstaudio.AudioException
import jp.lanlebex.card.ui.config.FragConfigAbout
import app.navigation.ActivityNavigator
import jp.lanlebex.card.ui.login.ActivityAccount
import jp.lanlebex.card.ui.userattribute.ActivityUserAttribute
import jp.lanlebex.jiriri.R

/**
 * The home's settings menu (frag_home_navigation): the audio self-check, the user's attributes, the
 * account (backup, restore, sign-in) and the about page's privacy policy.
 */
class FragHomeNavigation : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The how-to row (buttonHowTo) stays hidden: nothing names a page for it.
        val binding = SettingsMenuBindingBase.inflate(inflater, container, false)
        binding.buttonUserAttribute.setOnClickListener { open { ActivityUserAttribute.createIntent(requireContext()) } }
        binding.buttonAccount.setOnClickListener { open { ActivityAccount.createIntent(requireContext()) } }
        binding.buttonAbout.setOnClickListener {
            ShareIntents.openUri(requireContext(), Uri.parse(FragConfigAbout.PRIVACY_POLICY_URL))
        }
        binding.buttonSelfCheck.setOnClickListener {
            // A granted microphone runs the check at once; otherwise the request's answer decides
            // between the check and the settings prompt.
            if (requireContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) selfCheck()
            else askMic.launch(Manifest.permission.RECORD_AUDIO)
        }
        return binding.root
    }

    /**
     * Registered in a property initializer, so it exists when the fragment is created, as the
     * Activity Result API requires before the fragment is started; the callback gets true only
     * when the user granted the permission.
     */
    private val askMic = registerForActivityResult(ActivityResultContracts.RequestPermission()) { if (it) selfCheck() else askInSettings() }

    /** The microphone refused: the listening screen's words for it, with its button to the app's settings. */
    private fun askInSettings() {
        val prompt = PermissionPrompt.settingsPrompt
        AlertDialog.Builder(requireContext()).setTitle(prompt.title).setMessage(prompt.description)
            .setPositiveButton(prompt.buttonLabel) { _, _ ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
            }.show()
    }

    /** The audio self-check: its result shows in a dialog while it is uploaded, then the upload's outcome. */
    private fun selfCheck() {
        // The dialog is shown before the check starts and kept in a local, so the later callbacks
        // can replace its message; OK has no listener and only dismisses it.
        val dialog = AlertDialog.Builder(requireContext()).setTitle(R.string.selfcheck_title)
            .setMessage(R.string.selfcheck_running).setPositiveButton(android.R.string.ok, null).show()
        // Passed to the runner as its audio listener; each callback is empty, so the received
        // audio and its errors are ignored here.
        val quiet = object : AudioReceiver.Listener {
            override fun onStart() {}
            override fun onDataReceived(data: ByteArray) {}
            override fun onAudioError(error: AudioException) {}
        }
        SelfCheckRunner.start(requireContext().applicationContext, null, { result ->
            val shown = dialog.context.resources.getStringArray(R.array.selfcheck_results)[result.type.ordinal]
            dialog.setMessage(dialog.context.getString(R.string.selfcheck_uploading, shown))
            result.upload(object : SelfCheckResult.ResultListener {
                override fun onResult(outcome: SelfCheckResult.Outcome) {
                    // The result text goes into both outcome strings, so the dialog keeps showing
                    // the result while it tells whether the upload succeeded.
                    dialog.setMessage(dialog.context.getString(if (outcome.success) R.string.selfcheck_uploaded else R.string.selfcheck_upload_failed, shown))
                }
            })
        }, quiet, null)
    }

    /**
     * Takes a lambda rather than an Intent, so nothing is built while navigation is throttled.
     */
    private fun open(intent: () -> android.content.Intent) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        ActivityNavigator.startActivitySafely(this, intent())
    }
}
