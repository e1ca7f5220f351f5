package com.android.sst.gallery3d.filtershow.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the AOSP Gallery's crop screen (vendor code, not in the repository): crops the
 * picture in the intent's data to the centre at outputX:outputY, scales it to that size and
 * writes it as JPEG to the "output" URI; RESULT_OK, or RESULT_CANCELED when it cannot be read.
 */
public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int outX = getIntent().getIntExtra("outputX", 0);
        int outY = getIntent().getIntExtra("outputY", 0);
        Uri output = getIntent().getParcelableExtra("output");
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap src = BitmapFactory.decodeStream(in);
            if (src == null || output == null) throw new IllegalArgumentException("no picture");
            if (outX <= 0 || outY <= 0) {
                outX = src.getWidth();
                outY = src.getHeight();
            }
            // The largest centred area with the output's aspect ratio.
            int w = src.getWidth(), h = src.getHeight();
            if ((long) w * outY > (long) h * outX) {
                w = (int) ((long) h * outX / outY);
            } else {
                h = (int) ((long) w * outY / outX);
            }
            int left = (src.getWidth() - w) / 2, top = (src.getHeight() - h) / 2;
            Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
            new Canvas(out).drawBitmap(src, new Rect(left, top, left + w, top + h), new Rect(0, 0, outX, outY), null);
            try (OutputStream os = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
