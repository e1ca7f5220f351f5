/*
 * Runs a dialog that edits a user's profile attributes (gender, birth year and month, location
 * permission) and uploads them on confirmation. A view model supplies the profile either from the
 * server or from a Profile passed in the arguments. The first fetched result seeds a mutable
 * draft, which survives recreation through the saved state. Each edit replaces the draft with a
 * copy and calls updateView, which rebuilds the binding's view model with fresh callbacks. The
 * confirm button converts the draft to a Profile and submits it. Cancelling or closing finishes
 * the host activity.
 */
package jp.lanlebex.card.ui.userattribute

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.core.AppComponent
import app.databinding.DialogWithProgressBinding
import jp.lanlebex.card.ui.config.FragConfigAbout
import jp.lanlebex.jiriri.R
import app.model.Profile
import app.navigation.ActivityNavigator
import app.share.ShareIntents
import app.coupon2.UserAttributeUploader
import app.coupon3.DialogViewModel
import java.util.Calendar

class DiagFragAttribute : DialogFragment() {

    /**
     * Profile handed in by the caller; only used when no server fetch is requested.
     */
    private val localAttribute: Profile?
        get() = arguments?.getSerializable("localAttribute") as? Profile

    /**
     * Defaults to true when there are no arguments or the key is absent.
     */
    private val needsToFetchFromServer: Boolean
        get() = arguments?.getBoolean("needsToFetchFromServer", true) ?: true

    /**
     * Any cancel, such as back or an outside touch, ends the whole host activity and not just the
     * dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }

    private var _binding: DialogWithProgressBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding
        get() = _binding!!

    /**
     * Returns early when the navigator reports throttling, so repeated taps do not open the page
     * several times.
     */
    private fun openAboutPage() {
        if (ActivityNavigator.isNavigationThrottled(this)) {
            return
        }
        ShareIntents.openUri(activity, Uri.parse(FragConfigAbout.PRIVACY_POLICY_URL))
    }

    private fun showMonthMenu() {
        if (activity == null) {
            return
        }
        val attrib = attribute ?: return
        // The menu item id is the month itself (1 to 12), so the chosen id is copied straight into
        // birthMonth.
        PopupMenu(requireActivity(), binding.titleText).apply {
            setOnMenuItemClickListener {
                attribute = attrib.copy(birthMonth = it.itemId)
                updateView()
                true
            }
            for (i in 1..12) {
                menu.add(Menu.NONE, i, Menu.NONE, "${i}月")
            }
            show()
        }
    }

    private fun showYearMenu() {
        if (activity == null) {
            return
        }
        val attrib = attribute ?: return
        // Item ids are the years themselves; for example, picking 1985 sets birthYear to 1985.
        PopupMenu(requireActivity(), binding.messageText).apply {
            setOnMenuItemClickListener {
                attribute = attrib.copy(birthYear = it.itemId)
                updateView()
                true
            }
            // From the current year down to 1900
            for (i in Calendar.getInstance().get(Calendar.YEAR) downTo 1900) {
                menu.add(Menu.NONE, i, Menu.NONE, "${i}年")
            }
            show()
        }
    }

    /**
     * Only acts in the Loaded state, which the observer reports before any data exists.
     */
    private fun fetchAttributeIfNeeded() {
        if (viewModel.attributeState.value !is UserAttributeState.Loaded) {
            return
        }
        if (needsToFetchFromServer) {
            viewModel.fetchFromServer()
        } else {
            viewModel.loadLocal(localAttribute)
        }
    }

    /**
     * With a draft, this hides the spinner and shows the content. Without one, it keeps the
     * content INVISIBLE, so the layout keeps its size, and shows the progress bar.
     */
    private fun updateView() {
        attribute.let { draft ->
            if (draft != null) {
                binding.apply {
                    contentLayout.visibility = View.VISIBLE
                    progressBar.clearAnimation()
                    progressBar.visibility = View.GONE

                    // The notice is shown only for drafts whose version is set but older: version
                    // 1 gets it, while 0 (unset) and 2 do not.
                    val updateMessage: String? = if (draft.version != 0 && draft.version < 2) {
                        "位置情報の利用範囲を変更しました。詳しくはプライバシーポリシーをご確認ください。"
                    } else null
                    // Each callback copies the draft captured here and re-renders.
                    viewModel = DialogViewModel.create(
                            draft,
                            { checked ->
                                attribute = draft.copy(birthDateHidden = checked)
                                updateView()
                            },
                            {
                                showYearMenu()
                            },
                            {
                                showMonthMenu()
                            },
                            { checked ->
                                attribute = draft.copy(genderHidden = checked)
                                updateView()
                            },
                            { gender ->
                                attribute = draft.copy(gender = gender)
                                updateView()
                            },
                            { allowed ->
                                attribute = draft.copy(locationAllowed = allowed)
                                updateView()
                            },
                            updateMessage
                    )
                }
            } else {
                binding.contentLayout.visibility = View.INVISIBLE
                if (binding.progressBar.visibility != View.VISIBLE) {
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Hidden fields are sent as null rather than with their values. The birth date is only sent
     * when it is visible and both parts are chosen, so year 1990 with no month gives a null date.
     * The version is written as 2, which stops the notice above for this profile.
     */
    private fun toUserAttribute(attr: AttributeDraft): Profile {
        val userId = AppComponent.get().userId
        return Profile(
                userId,
                false,
                when {
                    !attr.genderHidden -> attr.gender
                    else -> null
                },
                when {
                    !attr.birthDateHidden && attr.birthYear != null && attr.birthMonth != null -> {
                        Profile.BirthDate(attr.birthYear, attr.birthMonth)
                    }
                    else -> null
                },
                if (attr.locationAllowed) Profile.LocationFlag.ALLOW else Profile.LocationFlag.DENY,
                2
        )
    }

    private val viewModel by viewModels<UserAttributeViewModel>()

    private var attribute: AttributeDraft? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = needsToFetchFromServer
        // Restores the draft the user was editing, so the Fetched handler will not overwrite it.
        savedInstanceState?.apply {
            attribute = getSerializable("state") as AttributeDraft?
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
                inflater, R.layout.user_attribute_dialog, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The draft may be null if nothing has been fetched yet; that null is saved and restored
        // as such.
        outState.putSerializable("state", attribute)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attributeState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UserAttributeState.Loaded -> {
                    updateView()
                    fetchAttributeIfNeeded()
                }
                is UserAttributeState.Fetched -> {
                    // Only the first fetched profile seeds the draft; later emissions or restored
                    // edits keep the user's changes.
                    if (attribute == null) {
                        attribute = AttributeDraft.createDefault(state.attribute)
                        updateView()
                    }
                }
                is UserAttributeState.Failed -> {
                    updateView()
                    // The tag check keeps a repeated Failed emission, such as after recreation,
                    // from stacking a second error dialog.
                    if (childFragmentManager.findFragmentByTag("error") == null) {
                        DiagFragError.create(state.error).apply { isCancelable = false }.show(childFragmentManager, "error")
                    }
                }
            }
        }
        binding.apply {
            footerText.setOnClickListener {
                openAboutPage()
            }
            actionButton.visibility = if (isCancelable) View.VISIBLE else View.GONE
            divider.visibility = if (isCancelable) View.VISIBLE else View.GONE
            // Closes without setting a result, unlike the confirm button.
            actionButton.setOnClickListener {
                activity?.finish()
            }
            secondaryButton.setOnClickListener {
                // Upload happens only when a draft exists, but RESULT_OK is set and the activity
                // finishes either way.
                attribute?.let {
                    UserAttributeUploader(requireActivity()).submitUserInput(toUserAttribute(it))
                }
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
        // Renders the current draft, or the spinner, at once instead of waiting for the first
        // state emission.
        updateView()
    }

    companion object
}
