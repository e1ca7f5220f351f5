/*
 * Passes a fragment object to a new activity through a static map. createIntent stores the
 * fragment under a fresh integer key and puts only that key in the intent. onCreate removes the
 * fragment by that key and shows it.
 */
package jp.lanlebex.card.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

import jp.lanlebex.jiriri.R;

/**
 * A see-through activity hosting one fragment handed over by {@link #createIntent}: a
 * DialogFragment is shown as a dialog, any other fragment fills the screen. The activity finishes
 * when its last fragment is gone; a result set by the fragment goes back to the starter.
 */
public class ActivityDialogCommon extends AppCompatActivity {

    /**
     * This map is shared by every subclass. Each entry is removed by the first onCreate that reads
     * it, so a key is used only once.
     */
    private static final HashMap<Integer, Fragment> pending = new HashMap<>();
    private static int nextKey;

    public static Intent createIntent(Activity activity, Fragment fragment) {
        return createIntent(activity, fragment, ActivityDialogCommon.class);
    }

    protected static Intent createIntent(Context context, Fragment fragment, Class<? extends ActivityDialogCommon> cls) {
        int key;
        synchronized (pending) {
            // Keys start at 1 because of the pre-increment. The first call gets key 1, so a
            // missing extra, read as 0, finds no fragment.
            key = ++nextKey;
            pending.put(key, fragment);
        }
        return new Intent(context, cls).putExtra("fragmentKey", key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment_container_only);

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // A configuration change also destroys fragments; skipping it keeps a rotation
                // from closing the screen.
                if (!isChangingConfigurations() && fm.getFragments().isEmpty()) {
                    finish();
                }
            }
        }, false);

        // On recreation the fragment manager restores the fragment itself, so the map is not read
        // again.
        if (savedInstanceState == null) {
            Fragment fragment;
            synchronized (pending) {
                fragment = pending.remove(getIntent().getIntExtra("fragmentKey", 0));
            }
            // The key is not in the map (unknown, or already taken), so there is nothing to show.
            if (fragment == null) {
                finish();
            } else if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).show(getSupportFragmentManager(), null);
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
            }
        }
    }
}
