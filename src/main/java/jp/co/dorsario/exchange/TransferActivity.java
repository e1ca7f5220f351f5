package jp.co.dorsario.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ads.InterstitialAdSlot;
import app.share.ShareSession;
import app.share.TransferSession;
import app.share.TransferSession2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import jp.lanlebex.jiriri.R;

/**
 * The sending screen of a share (files and contacts to nearby phones), a transfer (a card or a
 * text by sound) or a session sent to chosen peers: it shows the state, the progress, the phones that came,
 * and its button sends to every peer that has joined. Leaving the screen ends the session.
 */
public class TransferActivity extends AppCompatActivity {

    private ShareSession share;
    private TransferSession transfer;
    private TransferSession2 session;

    private TextView stateView;
    private TextView peersView;
    private ProgressBar progressView;
    /** The phones that have come nearby during this screen, also after they have left. */
    private final HashSet<Integer> nearby = new HashSet<>();

    public static Intent createShareIntent(Context context, ShareSession session, boolean selectPeer) {
        return new Intent(context, TransferActivity.class)
                .putExtra("shareId", session.getId())
                .putExtra("selectPeer", selectPeer)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent createSessionIntent(Context context, TransferSession2 session, boolean selectPeer) {
        return new Intent(context, TransferActivity.class)
                .putExtra("sessionId", session.getId())
                .putExtra("selectPeer", selectPeer)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent createTransferIntent(Context context, TransferSession session) {
        return new Intent(context, TransferActivity.class)
                .putExtra("transferId", session.getId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_transfer);
        stateView = findViewById(R.id.transfer_state);
        peersView = findViewById(R.id.transfer_peers);
        progressView = findViewById(R.id.transfer_progress);
        Button send = findViewById(R.id.transfer_send);
        send.setOnClickListener(v -> sendToPeers());

        Intent intent = getIntent();
        share = ShareSession.find(intent.getIntExtra("shareId", -1));
        session = TransferSession2.find(intent.getIntExtra("sessionId", -1));
        transfer = TransferSession.find(intent.getIntExtra("transferId", -1));
        if (share != null) {
            share.setListener(new ShareSession.ShareListener() {
                @Override
                public void onStateChanged(ShareSession.ShareState state) {
                    show();
                }

                @Override
                public void onProgress() {
                    show();
                }
            });
        } else if (session != null) {
            session.setListener(state -> show());
        } else if (transfer != null) {
            transfer.setListener(new TransferSession.TransferListener() {
                @Override
                public void onStateChanged(TransferSession.TransferState state) {
                    show();
                }

                @Override
                public void onCountChanged() {
                    show();
                }
            });
        } else {
            finish();
            return;
        }
        show();
        InterstitialAdSlot.sendAdSlot().loadAd(this);
    }

    /** Leaving the screen after a send shows the interstitial ad loaded when it opened. */
    @Override
    public void finish() {
        InterstitialAdSlot.sendAdSlot().showAd(this);
        super.finish();
    }

    private void show() {
        if (share != null) {
            // Done once every file is up and a phone nearby has been sent their list, as a card share is.
            stateView.setText(share.isDone() && share.getTotalSent() > 0
                    ? getString(R.string.transfer_state_done) : stateWord(share.getState()));
            progressView.setProgress(share.getPercent());
            SparseBooleanArray joined = share.getSelection();
            for (int i = 0; i < joined.size(); i++) {
                nearby.add(joined.keyAt(i));
            }
            peersView.setText(getString(R.string.transfer_peers, nearby.size(), share.getTotalSent()));
        } else if (session != null) {
            stateView.setText(stateWord(session.getState()));
            progressView.setProgress(session.getProgress());
            nearby.addAll(joinedPeers());
            peersView.setText(getString(R.string.transfer_peers, nearby.size(), 0));
        } else if (transfer != null) {
            stateView.setText(stateWord(transfer.getState()));
            progressView.setProgress(transfer.getPercent());
            // Every phone that comes gets the card.
            peersView.setText(getString(R.string.transfer_peers, transfer.getSentCount(), transfer.getSentCount()));
        }
    }

    /** The state in words (string "transfer_" + its name in lower case); none once the session has ended. */
    private String stateWord(Enum<?> state) {
        return state == null ? "" : getString(getResources().getIdentifier(
                "transfer_" + state.name().toLowerCase(Locale.ROOT), "string", getPackageName()));
    }

    private ArrayList<Integer> joinedPeers() {
        ArrayList<Integer> peers = new ArrayList<>();
        for (Object id : session.getPeerIds()) {
            if (id != null) {
                peers.add((Integer) id);
            }
        }
        return peers;
    }

    private void sendToPeers() {
        if (share != null) {
            SparseBooleanArray selection = share.getSelection();
            for (int i = 0; i < selection.size(); i++) {
                share.selectItem(selection.keyAt(i));
            }
            share.distribute();
        } else if (session != null) {
            session.selectPeers(joinedPeers());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isFinishing()) {
            return;
        }
        if (share != null) {
            share.setListener(null);
            share.finish();
        } else if (session != null) {
            session.release();
        } else if (transfer != null) {
            transfer.finish();
        }
    }
}
