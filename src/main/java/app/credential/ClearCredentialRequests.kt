/*
 * Converts a platform ClearCredentialStateRequest into the Jetpack provider form by copying the
 * caller's package name, signing info and origin into a CallingAppInfo.
 */
package app.credential

import android.annotation.TargetApi
import android.content.pm.SigningInfo
import android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE
import android.service.credentials.ClearCredentialStateRequest
import androidx.credentials.provider.CallingAppInfo as CallerInfo
import androidx.credentials.provider.ProviderClearCredentialStateRequest as CallerInfoResult

abstract class ClearCredentialRequests {
    companion object {
        /**
         * The platform request type exists only from API 34. The annotation silences lint, so
         * callers must check the API level themselves.
         */
        @TargetApi(UPSIDE_DOWN_CAKE)
        fun create(request: ClearCredentialStateRequest): CallerInfoResult {
            val packageName: String = request.callingAppInfo.packageName
            val signingInfo: SigningInfo = request.callingAppInfo.signingInfo

            val origin = request.callingAppInfo.origin

            val caller = CallerInfo(packageName, signingInfo, origin)
            return CallerInfoResult(caller)
        }
    }
}
