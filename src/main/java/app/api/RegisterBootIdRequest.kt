/*
 * Builds the parameters for the registerBootId.do call, putting each constructor argument under a
 * fixed key in the inherited params during init, with widevineId sent as androidWidevineId.
 */
package app.api

class RegisterBootIdRequest(
    appId: String,
    appName: String,
    appVersion: String,
    osInfo: String,
    token: String,
    sstUserId: Long,
    androidBootId: String,
    widevineId: String
) : ApiRequest() {
    /**
     * The getter reads params on each access, so every put goes into the inherited params.
     */
    private val req get() = params

    init {
        req.put("appId", appId)
        req.put("appName", appName)
        req.put("appVersion", appVersion)
        req.put("osInfo", osInfo)
        req.put("token", token)
        req.put("sstUserId", sstUserId)
        req.put("androidBootId", androidBootId)
        req.put("androidWidevineId", widevineId)
        // The iOS field is sent as an empty string, so the key is present in every request.
        req.put("iOsSpuId", "")
    }

    override fun getPath() = "/registerBootId.do"
}
