package app.feedback;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Tells the user by a short vibration that a receive failed.
 */
public class ErrorFeedback {

    public static void onError(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
