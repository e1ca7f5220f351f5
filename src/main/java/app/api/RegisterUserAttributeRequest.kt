/*
 * Builds the parameters for the registerUserAttribute.do call by writing the constructor arguments
 * into the inherited params during init.
 */
package app.api

import android.text.TextUtils

class RegisterUserAttributeRequest(
    appId: String,
    appName: String,
    appVersion: String,
    osInfo: String,
    token: String,
    sstUserId: Long,
    birthDate: String?,
    gender: String?,
    locationUploadFlag: Int?,
    version: Int
) : ApiRequest() {
    private val req get() = params

    init {
        req.put("appId", appId)
        req.put("appName", appName)
        req.put("appVersion", appVersion)
        req.put("osInfo", osInfo)
        req.put("token", token)
        req.put("sstUserId", sstUserId)
        req.put("birthDate", birthDate)
        // A null or empty gender becomes an empty string, so the gender key always carries a
        // string.
        req.put("gender", if (TextUtils.isEmpty(gender)) "" else gender)
        // Unlike gender, a null locationUploadFlag leaves its key out of the request entirely.
        if (locationUploadFlag != null) {
            req.put("locationUploadFlag", locationUploadFlag)
        }
        req.put("version", version)
    }

    public override fun getPath() = "/registerUserAttribute.do"
}
