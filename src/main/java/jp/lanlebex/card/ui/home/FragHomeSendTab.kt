package jp.lanlebex.card.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.SettingsBinding
import app.share.TransferLauncher
import jp.lanlebex.jiriri.R

/** The home's send tab (frag_home_send_tab): the photos the user picks go to the phones nearby by sound. */
class FragHomeSendTab : Fragment() {

    private val pickPhotos = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) TransferLauncher.sendUris(requireContext(), ArrayList(uris))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SettingsBinding>(inflater, R.layout.frag_home_send_tab, container, false)
        // rightButton is layoutImage, the photos' button.
        binding.rightButton.setOnClickListener { pickPhotos.launch("image/*") }
        return binding.root
    }
}
