/*
 * Shared by the ad SDK stand-ins (Google Mobile Ads, LINE FiveAd): the plain placeholder a full-screen ad shows
 * in place of real ad content. A full-screen dialog over the activity shows a label and a close button; pressing
 * close finishes the ad (onFinished runs first), backing out only dismisses it; onDismissed runs either way.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PlaceholderAdScreen {
    private PlaceholderAdScreen() {}

    public static void show(Activity activity, String label, final Runnable onFinished, final Runnable onDismissed) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        content.addView(text);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (onFinished != null) onFinished.run();
            dialog.dismiss();
        });
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onDismissed.run());
        dialog.show();
    }
}
