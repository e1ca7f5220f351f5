/*
 * Stand-in for CameraX's androidx.camera.view.PreviewView (camera-view is not served): the view a camera
 * preview is shown in, here a plain frame, so the QR scan layout inflates and binds.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
