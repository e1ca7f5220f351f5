package jp.lanlebex.card.ui.config;

import androidx.fragment.app.Fragment;

/**
 * The settings' "about" page. Its privacy policy is a page of the card server (the stand-in on this machine).
 */
public class FragConfigAbout extends Fragment {
    public static final String PRIVACY_POLICY_URL = "https://localhost:18443/privacy";
}
