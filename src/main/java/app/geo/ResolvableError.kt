/*
 * Location event that wraps a settings error the observer can try to resolve.
 */
package app.geo

import com.google.android.gms.common.api.ResolvableApiException

class ResolvableError(val e: ResolvableApiException) : LocationEvent()
