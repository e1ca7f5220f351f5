/*
 * Shows paged message summaries in a RecyclerView and shows or hides an empty label after each
 * page update. setMessages finds the child views recyclerView and noMessagesLabel, so it only
 * works once they are in this layout; it wires the list and label, then feeds each PagingData
 * emitted by the LiveData into the adapter. Each bound row turns its summary into a MessageCard
 * for the row's binding, and a tap hands the summary to the stored callback. refresh asks the
 * adapter to load its pages again.
 */
package jp.lanlebex.card.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.MessageSummary;
import app.coupon3.MessageCard;
import app.databinding.MessageSummaryItemBinding;
import jp.lanlebex.jiriri.R;
import kotlin.Unit;

/** The list of message summaries: one row per message, the empty label while there is none. */
public class ViewMessageSummaryList extends FrameLayout {

    /** A tap on a row. */
    public interface OnMessageClicked {
        void onClicked(MessageSummary message);
    }

    /**
     * Made once per view, so every setMessages call reuses this adapter and adds one more
     * pages-updated listener to it.
     */
    private final SummaryAdapter adapter = new SummaryAdapter();
    private OnMessageClicked onClicked;

    public ViewMessageSummaryList(Context context) {
        super(context);
    }

    public ViewMessageSummaryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the pages of [messages] while [owner] lives; a tap on a row goes to [onClicked]. */
    @SuppressWarnings("unchecked")
    public void setMessages(LifecycleOwner owner, LiveData<PagingData<?>> messages, OnMessageClicked onClicked) {
        // Kept in a field and read at tap time, so a later setMessages call also redirects taps on
        // rows that are already bound.
        this.onClicked = onClicked;
        RecyclerView list = findViewById(R.id.recyclerView);
        View empty = findViewById(R.id.noMessagesLabel);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Runs after each page update: 0 rows makes the label VISIBLE, while 3 rows makes it GONE.
        adapter.addOnPagesUpdatedListener(() -> {
            empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        });
        // Each emission is cast unchecked to PagingData of MessageSummary and submitted with the
        // owner's lifecycle, so the adapter stops collecting the pages once that lifecycle is
        // destroyed.
        messages.observe(owner, data -> adapter.submitData(owner.getLifecycle(), (PagingData<MessageSummary>) data));
    }

    /** Loads the rows again. */
    public void refresh() {
        // Only has pages to reload after setMessages has submitted data to the adapter.
        adapter.refresh();
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final MessageSummaryItemBinding binding;

        RowHolder(MessageSummaryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class SummaryAdapter extends PagingDataAdapter<MessageSummary, RowHolder> {

        SummaryAdapter() {
            super(new DiffUtil.ItemCallback<MessageSummary>() {
                @Override
                public boolean areItemsTheSame(@NonNull MessageSummary a, @NonNull MessageSummary b) {
                    // Rows match by serial id alone; for two summaries with the same id, equals
                    // then decides whether the row is bound again.
                    return a.getMessageSerialId() == b.getMessageSerialId();
                }

                @Override
                public boolean areContentsTheSame(@NonNull MessageSummary a, @NonNull MessageSummary b) {
                    return a.equals(b);
                }
            });
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(MessageSummaryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            MessageSummary message = getItem(position);
            // A null item, such as a placeholder, leaves the row with whatever it showed before.
            if (message == null) return;
            MessageCard card = MessageCard.Factory.fromMessage(getContext(), message);
            holder.binding.setMessageItem(card);
            holder.binding.baseCard.setViewModel(card);
            // Applies the card to the views now rather than on the next frame, so the row is
            // measured with its new content.
            holder.binding.executePendingBindings();
            holder.itemView.setOnClickListener(v -> {
                // Before setMessages has set a callback, the field is null and a tap does nothing.
                if (onClicked != null) onClicked.onClicked(message);
            });
        }
    }
}
