package jp.lanlebex.card.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.SettingsBinding
import app.share.SelectionMap
import app.share.TransferLauncher
import jp.co.dorsario.exchange.ActivityReceiveDataHandler
import jp.lanlebex.jiriri.R

/**
 * The home's send tab (frag_home_send_tab): the photos and the contacts the user picks go to the phones nearby by sound;
 * its history lists what was received.
 */
class FragHomeSendTab : Fragment() {

    private val pickPhotos = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) TransferLauncher.sendUris(requireContext(), ArrayList(uris))
    }

    private val pickContacts = registerForActivityResult(object : ActivityResultContracts.GetMultipleContents() {
        // The system's contact picker gives contacts, not openable documents.
        override fun createIntent(context: Context, input: String): Intent =
            super.createIntent(context, input).apply { removeCategory(Intent.CATEGORY_OPENABLE) }
    }) { uris ->
        // The picker gives the contacts' URIs; the vCards are made from their lookup keys, one each (sendContacts zips
        // several into an archive, whose protocol version phones nearby refuse).
        val picked = SelectionMap()
        for (uri in uris) {
            requireContext().contentResolver.query(uri, arrayOf(ContactsContract.Contacts.LOOKUP_KEY), null, null, null)?.use {
                if (it.moveToFirst()) picked.setSelected(it.getString(0), true)
            }
        }
        if (picked.keys.isNotEmpty()) TransferLauncher.sendItemsAndContacts(requireContext(), null, picked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SettingsBinding>(inflater, R.layout.frag_home_send_tab, container, false)
        // rightButton is layoutImage, the photos' button; leftButton is layoutContact, cardTitle is buttonHistory.
        binding.rightButton.setOnClickListener { pickPhotos.launch("image/*") }
        binding.leftButton.setOnClickListener { pickContacts.launch(ContactsContract.Contacts.CONTENT_ITEM_TYPE) }
        binding.cardTitle.setOnClickListener { startActivity(ActivityReceiveDataHandler.createHistoryIntent(requireContext())) }
        return binding.root
    }
}
