/*
 * Shows one lottery's bonus-stamp card: the title comes from the arguments at once, and the rest
 * waits for the database. The lottery entry and its stamp detail, rewards and pending slots are
 * read on the IO dispatcher into one LotteryStampCardModel. That model is then bound on the main
 * thread. OK closes the host activity.
 */
package jp.lanlebex.card.ui.lottery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.api.AppDispatchers
import app.coupon3.LotteryStampCardModel
import app.databinding.LotteryRewardDialogBinding
import app.model.TimeSlot
import app.model.ValueRange
import jp.lanlebex.card.db.CardDatabase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A lottery's bonus-stamp card (frag_lottery_stamp): its period, stamps, rewards and notes, read from the card database. */
class FragLotteryStamp : Fragment() {
    /**
     * Set in onCreateView, which always runs before onViewCreated uses it.
     */
    private lateinit var binding: LotteryRewardDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LotteryRewardDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.largeTitle.text = requireArguments().getString(ARG_NAME)
        binding.okButton.setOnClickListener { requireActivity().finish() }
        val lotteryId = requireArguments().getInt(ARG_LOTTERY_ID)
        // This scope is tied to the view, so a read still running when the view is destroyed is
        // cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            val ctx = requireContext()
            val dao = CardDatabase.getInstance(ctx).lotteryDao()
            @Suppress("UNCHECKED_CAST")
            val model = withContext(AppDispatchers.io) {
                // If the entry or the stamp detail is missing, nothing is bound and only the title
                // and OK button remain.
                val lottery = dao.findEntry(lotteryId) ?: return@withContext null
                val stamp = dao.findDetail(lotteryId) ?: return@withContext null
                LotteryStampCardModel.createModel(ctx, lottery, stamp, dao.findByType(stamp.code) as List<ValueRange>,
                    dao.findPending(stamp.code) as List<TimeSlot>, null, false)
            } ?: return@launch
            binding.setRewardData(model)
            binding.executePendingBindings()
        }
    }

    companion object {
        private const val ARG_LOTTERY_ID = "lotteryId"
        private const val ARG_NAME = "name"

        /**
         * The id and name travel in the arguments, so they survive recreation of the fragment.
         */
        fun newInstance(lotteryId: Int, name: String?) =
            FragLotteryStamp().apply { arguments = bundleOf(ARG_LOTTERY_ID to lotteryId, ARG_NAME to name) }
    }
}
