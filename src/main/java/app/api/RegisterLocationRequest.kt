/*
 * Builds the request that registers a user's location. Every constructor argument is written into
 * the shared params map, and getPath names the endpoint.
 */
package app.api

class RegisterLocationRequest(
    appId: String,
    appName: String,
    appVersion: String,
    osInfo: String,
    token: String,
    sstUserId: Long,
    lat: Double,
    lon: Double,
    accuracy: Double,
    vaccuracy: Double,
    adId: String,
    speed: Double,
    time: Long
) : ApiRequest() {
    private val req get() = params


    init {
        req["appId"] = appId
        req["appName"] = appName
        req["appVersion"] = appVersion
        req["osInfo"] = osInfo
        req["token"] = token
        req["sstUserId"] = sstUserId
        req["lat"] = lat
        req["lon"] = lon
        req["accuracy"] = accuracy
        req["vaccuracy"] = vaccuracy
        // The adId argument is sent under the key uid.
        req["uid"] = adId
        req["speed"] = speed
        req["time"] = time
    }

    public override fun getPath() = "/registerUserLocation.do"
}
