/*
 * Abstract holder for a layout with a background image, a CameraX PreviewView and a FrameLayout
 * container. The constructor only stores the three views a concrete subclass passes in and hands
 * the rest to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CameraPreviewBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView backgroundImage;
    public final androidx.camera.view.PreviewView cameraPreview;
    public final android.widget.FrameLayout container;

    protected CameraPreviewBinding(Object component,
            View root,
            int localFieldCount,
            android.widget.ImageView backgroundImage,
            androidx.camera.view.PreviewView cameraPreview,
            android.widget.FrameLayout container
    ) {
        super(component, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.cameraPreview = cameraPreview;
        this.container = container;
    }
}
