/*
 * Glide module that, only on API 19 and below, builds an OkHttp client on Tls12SocketFactory and
 * registers its loader for GlideUrl loads. On newer versions it registers nothing, so Glide keeps
 * its default loader. Setup exceptions are printed and recorded in Crashlytics, and registration
 * is skipped.
 */
package jp.lanlebex.card.sdk.tls12;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class GlideOkHttpTLS1_2 extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        if(Build.VERSION.SDK_INT > 19) {
            return;
        }

        try {
            // 端末標準の証明書検証を使う
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initializes the factory with the platform's default trust store; the
            // first trust manager is then cast to X509TrustManager for OkHttp.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            b.sslSocketFactory(new Tls12SocketFactory(), (X509TrustManager)trustManagers[0]);
            OkHttpClient okHttpClient = b.build();
            // The OkHttp-backed loader factory is handed to registry.b for GlideUrl to InputStream
            // loads.
            registry.b(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.Factory(okHttpClient));

        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
            FirebaseCrashlytics firebaseCrashlytics =  FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.recordException(e);
        }
    }

    /**
     * Left empty, so Glide's default options apply.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }
}
