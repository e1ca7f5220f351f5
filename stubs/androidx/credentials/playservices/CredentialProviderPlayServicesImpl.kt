// Stand-in of androidx.credentials' Play services provider (credentials-play-services-auth, which needs Google Play
// services; not served here): the provider CredentialManager finds through the manifest's
// CredentialProviderMetadataHolder. Sign in with Google answers with a Google ID token of the device's Google account
// (standin.ProviderAccounts), for the server client id the app asks with; other requests find no credential.
package androidx.credentials.playservices

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import standin.ProviderAccounts
import java.util.concurrent.Executor

class CredentialProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?) = null
}

class CredentialProviderPlayServicesImpl(private val context: Context) : CredentialProvider {
    /**
     * Always true in this stub; the library checks that Google Play services is available.
     */
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        // Only a Sign in with Google option is answered and the cancellation signal is ignored;
        // the library also serves password and passkey requests.
        val option = request.credentialOptions.firstOrNull { it is GetSignInWithGoogleOption } as GetSignInWithGoogleOption?
        if (option == null || option.serverClientId.isEmpty()) {
            executor.execute { callback.onError(NoCredentialException("no Google sign-in for this request")) }
            return
        }
        val token = ProviderAccounts.issue("google")
        val credential = GoogleIdTokenCredential(ProviderAccounts.userOf(token)!! + "@gmail.com", token, null, null, null, null, null)
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    /**
     * Always fails in this stub, where the library creates password and passkey credentials.
     */
    override fun onCreateCredential(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException("not kept by this stand-in")) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }
}
