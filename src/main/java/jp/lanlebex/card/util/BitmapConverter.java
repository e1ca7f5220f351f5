package jp.lanlebex.card.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BitmapConverter {
	static {
		System.loadLibrary("bitmapconverter");
	}
	/**
	 * Returns a bitmap that has no alpha.
	 */
	public static Bitmap flattenOnColor(Bitmap bmp, int color) {
		if (bmp.hasAlpha()) {
			Bitmap.Config cfg = bmp.getConfig();
			if (cfg == Bitmap.Config.ARGB_8888) {
				// the native code expects the color as opaque ABGR
				int abgr = Color.blue(color) << 16 | 0xff000000 | Color.green(color) << 8;
				// This changes bmp in place.
				removeAlpha(bmp, Color.red(color) | abgr);

			} else {
				// create a rgb_565 bitmap and use java code to remove alpha
				try {
					Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(),bmp.getHeight(),Bitmap.Config.RGB_565);
					Canvas c = new Canvas(bitmap);
					c.drawColor(color);
					c.drawBitmap(bmp, 0, 0, new Paint());
					// The input is recycled, so callers must use only the returned bitmap.
					bmp.recycle();
					bmp = bitmap;

				} catch (OutOfMemoryError ex) {
					// just return the original if we are unable to alloc more memory.
				}
			}
		}
		return bmp;
	}
	@TargetApi(8)
	private static native void removeAlpha(Bitmap bmp, int color);
}
