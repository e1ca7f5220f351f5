/*
 * Decides how received matching items become a ReceiveResult, looking only at the first item to
 * choose a route. An item with a URL leads to a file download, the card-transfer MIME type leads
 * to CardDataParser, and anything else is wrapped directly with FileRef.ofUri. During a download,
 * the DownloadHandler's progress LiveData feeds progress, and downloading is set to true for
 * observers. The latest handler is kept so that attachContext can reach it, and each route logs a
 * receive_data analytics event when it succeeds.
 */
package app.api

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import config.FeatureFlags
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.matching.MatchingSession.DataItem
import java.io.File

class ReceiveManager {
    /**
     * Mirrors the active handler's progress and is reset to 0 at the start of each download.
     */
    val progress = MediatorLiveData<Int>()
    private var job: Job? = null
    private var handler: DownloadHandler? = null

    /**
     * This uses LiveData setValue, so this write and receiveData's direct writes must happen on
     * the main thread.
     */
    private fun postProgress(value: Int?) {
        progress.value = value
    }

    val downloading: MutableLiveData<Boolean> = MutableLiveData()

    suspend fun receiveData(
        items: ArrayList<DataItem>,
        appId: ByteArray,
        cacheDir: File,
        cardManager: ZeetleCardManager,
        sstUserId: String?
    ): ReceiveResult {
        // An empty items list throws here, and only items[0] chooses the route and supplies the
        // type and data.
        val type: String = items[0].type
        val message: String? = items[0].data
        if (items[0].url != null) {
            val typeStr = items.map { it.type }
            val downloadHandler = DownloadHandler(appId)
            // Kept in a field so that attachContext can forward a context to the handler while it
            // is downloading.
            handler = downloadHandler
            val progress = downloadHandler.progress
            this.progress.addSource(progress) { value -> postProgress(value) }
            this.progress.value = 0
            // Optional artificial wait before the transfer starts
            if (FeatureFlags.delayReceive) {
                delay(5000)
            }
            downloading.value = true
            val result = downloadHandler.download(cacheDir, items)
            Log.i("receiver", "got downloadResult "+result)
            return when (result) {
                is DownloadSuccess -> {
                    Log.i("sst", "Download OK")
                    // Both checks run, so a batch holding both images and a vcard logs two
                    // receive_data events.
                    if (typeStr.any {it.startsWith("image/")} ) {
                        MyApp.instance.analytics.logEvent("receive_data", Bundle().apply{putString("type", "photo")})
                    }
                    if (typeStr.any {it.endsWith("vcard")} ) {
                        MyApp.instance.analytics.logEvent("receive_data", Bundle().apply{putString("type", "contact")})
                    }
                    ReceiveSuccess(result.data)
                }
                is ErrorEvent -> {
                    Log.i("sst", "Download error")
                    ReceiveError(result.error)
                }
            }
        } else if (type == "application/x-zeetle-card-transfer") {
            // Card transfers need no download: the JSON in data is parsed, and each matching
            // result maps one-to-one onto a ReceiveResult.
            val parser = CardDataParser()
            val data = parser.parseReceivedData(cardManager, message)
            return when (data) {
                is DataMatchingResult -> ReceiveSuccess(data.data)
                is ErrorMatchingResult -> ReceiveError(data.error)
            }
        } else {
            // For this route, the item's data is passed to FileRef.ofUri as the URI.
            val ref = FileRef.ofUri(type, message, sstUserId)
            // Wrapped as a one-element list so that every success route returns the same ArrayList
            // shape.
            val res = ArrayList<FileRef>().apply{add(ref)}
            MyApp.instance.analytics.logEvent("receive_data", Bundle().apply{putString("type", "other")})
            if (FeatureFlags.delayReceive) {
                delay(5000)
            }
            return ReceiveSuccess(res)
        }
    }

    /**
     * Does nothing until a URL route has created a handler.
     */
    fun attachContext(context: Context) {
        handler?.attachContext(context)
    }

    fun stop() {
        Log.i("receiver", "stop data handler")
        job?.cancel()
    }
}
