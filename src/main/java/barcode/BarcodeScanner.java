/*
 * Scanner contract: process maps an input image to an l_2 result, and close is marked to also run
 * on the lifecycle's ON_DESTROY event.
 */
package barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.a0_2;

import hh.g_2;

import java.io.Closeable;

import zi.l_2;

public interface BarcodeScanner extends Closeable, a0_2, g_2 {
      l_2 process(vm.a_2 inputImage);
      @Override
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      void close();
}
