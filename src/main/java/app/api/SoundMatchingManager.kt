/*
 * Runs a three-stage receive pipeline in one coroutine: recording through RecordingReceiver, peer
 * matching through MatchingController2, then downloading through ReceiveManager into a timestamped
 * temp directory. Each stage's outcome is awaited, and its helper is stopped in a finally block,
 * so cancellation releases it too. A terminal outcome at any stage sets state to DONE and goes to
 * listener.onFetched. startMatching cancels any earlier run, and stopMatching cancels the current
 * one. A companion helper removes leftover temp directories.
 */
package app.api

import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.lifecycle.MutableLiveData
import config.FeatureFlags
import java.io.File
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SoundMatchingManager(val zcManager: ZeetleCardManager, val ctx: Context, val handler: Handler) {
    companion object {
        // Removes leftover download temp directories on a background thread
        @JvmStatic
        fun setCleaner(ctx: Context) {
            // Runs on a plain thread so the file I/O stays off the caller's thread, and returns
            // before cleanup finishes.
            Thread { deleteStaleTempDirs(ctx) }.start()
        }

        /**
         * Looks only at top-level entries of filesDir, deletes the direct children of each
         * matching directory and then the directory itself; any exception silently ends the scan.
         */
        private fun deleteStaleTempDirs(context: Context) {
            try {
                val files = context.fileList()
                run {
                    var i = 0
                    val n = files.size
                    while (i < n) {
                        val t = files[i]
                        // Matches the prefix createTempDir uses, i.e. download-tmp followed by a
                        // millisecond timestamp.
                        if (t.contains("download-tmp")) {
                            val f = File(context.filesDir, t)
                            if (f.isDirectory && f.exists()) {
                                // listFiles returns null on an I/O error, and then the directory
                                // delete below fails if the directory is not empty.
                                val e = f.listFiles()
                                if (e != null) {
                                    for (ff in e) {
                                        Log.i("sst", "deleting " + ff.name)
                                        ff.delete()
                                    }
                                }
                                f.delete()
                                Log.i("sst", "deleting " + f.name)
                            }
                        }
                        i++
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Fed with recording RMS levels through postValue, so updates may come from any thread.
     */
    val progress = MutableLiveData<Float>()
    /**
     * Written with .value, which LiveData allows only on the main thread.
     */
    val state = MutableLiveData<SessionState>()

    /**
     * Reused across runs; stop3 is called after every recording stage.
     */
    private val matchingController = RecordingReceiver(zcManager, ctx, handler)
    /**
     * Non-null only while the download stage runs; the download observers check it so that events
     * arriving after stop are not forwarded.
     */
    private var downloadHandler: ReceiveManager? = null
    private var matchingJob: Job? = null

    /**
     * The directory name carries the prefix that the cleaner in the companion looks for; the
     * result of mkdir is ignored.
     */
    private fun createTempDir(context: Context): File {
        val dirName = "download-tmp" + System.currentTimeMillis()
        val outDir = File(context.filesDir, dirName)
        outDir.mkdir()
        return outDir
    }

    /**
     * Forwards the context to the active ReceiveManager and does nothing when no download is
     * running.
     */
    fun releaseDownload(context: Context) {
        downloadHandler?.attachContext(context)
    }

    // not suspend
    fun startMatching(acceptService: AcceptService, listener: ApiListener, isListeningCi: Boolean, isListeningActivity: Boolean) {
        // This flag combination is rejected before any state changes or any job starts.
        if (!isListeningCi && isListeningActivity) {
            throw RuntimeException("wrong state!! !isListeningCi && isListeningActivity")
        }

        // Every terminal path goes through this lambda, so state is DONE before the listener sees
        // the result.
        val notifyMatchingResult = { matchingResult: FetchResult ->
            state.value = SessionState.DONE
            listener.onFetched(matchingResult)
        }

        state.value = SessionState.IDLE
        // Cancelling a previous run makes its finally blocks stop whatever recorder, connection or
        // download it had open.
        matchingJob?.cancel()

        // sound ▶ matching ▶ receiving
        matchingJob = MyApp.instance.launch(Dispatchers.Main) {
            // 3 steps

            val soundResult = CompletableDeferred<MatchingResult>()

            // Bridges recorder callbacks into the coroutine: the first onOutput completes
            // soundResult, and later completions are ignored. Errors from onResult go to
            // listener.onError without ending the wait.
            val soundListener = object : RecordingReceiver.RecordingListener {
                override fun onStateChanged(newState: RecordingReceiver.RecorderState) {
                    when (newState) {
                        // IDLE leaves the session state unchanged.
                        RecordingReceiver.RecorderState.IDLE -> {}
                        RecordingReceiver.RecorderState.RECORDING -> state.value = SessionState.RECORDING
                        RecordingReceiver.RecorderState.FETCHING_SERVICE_INFO -> state.value = SessionState.FETCHING_SERVICE_INFO
                    }
                }
                override fun onOutput(result: MatchingResult) {
                    soundResult.complete(result)
                }
                override fun onLevel(rms: Float) {
                    progress.postValue(rms)
                }
                override fun onResult(error: SstException) {
                    listener.onError(error)
                }
            }
            // could "cancel"
            val soundResultFinal = try {
                // region UI
                Log.i("receiver", "soundListener start")
                // Without CI listening, recording resumes instead of starting fresh, and
                // isListeningActivity is passed only to startRecording.
                if (!isListeningCi) {
                    matchingController.resumeRecording(acceptService, soundListener)
                } else {
                    matchingController.startRecording(acceptService, soundListener, isListeningActivity)
                }
                // end region
                soundResult.await()
            } finally {
                // region UI
                Log.i("receiver", "soundListener stop")
                // Runs on success, error and cancellation, so the recorder is stopped before
                // matching begins.
                matchingController.stop3()
                // end region
            }

            // MatchingSuccess and MatchingFailed end the run with a result, and only
            // MatchingStarted goes on to matching.
            val matchingStarted = when (soundResultFinal) {
                is MatchingSuccess -> {
                    notifyMatchingResult(FetchSuccess(soundResultFinal.data))
                    return@launch
                }
                is MatchingFailed -> {
                    notifyMatchingResult(FetchFailure(soundResultFinal.error))
                    return@launch
                }
                is MatchingStarted -> soundResultFinal
            }
            state.value = SessionState.MATCHING_CONNECTING

            // A new controller is created for each run; its observers use observeForever, so they
            // need no lifecycle owner.
            val m2 = MatchingController2()
            m2.peerCountLiveData.observeForever { i -> listener.onStatus(i) }
            m2.stateLiveData.observeForever {
                // Only CONNECTED changes the session state, and other connection states are
                // ignored.
                if (it == MatchingController2.ConnectionState.CONNECTED) {
                    state.value =
                        SessionState.MATCHING_CONNECTED
                }
            }

            val matchingResult = try {
                // region UI
                Log.i("receiver", "matching start")
                val deferred = m2.connect(
                    matchingStarted.soundData,
                    matchingStarted.service,
                    ctx,
                    handler
                )

                // Connect delay
                if (FeatureFlags.connectDelayEnabled) {
                    // With the flag on, the result is taken no earlier than 5000 ms (5 s) after
                    // connect, even if matching finished sooner.
                    delay(5000)
                }

                deferred.await()
                // end region
            } finally {
                // region UI
                Log.i("receiver", "matching stop")
                // Disconnects whether matching succeeded, failed or was cancelled.
                m2.disconnect()
                // end region
            }

            // MatchingFailure ends the run; MatchingSuccess2 supplies the data list and encryptKey
            // for the download.
            val matchingSuccess = when (matchingResult) {
                is MatchingFailure -> {
                    notifyMatchingResult(FetchFailure(matchingResult.error))
                    return@launch
                }
                is MatchingSuccess2 -> matchingResult
            }

            // stop receiving:
            //   a. receive correctly
            //   b. error
            //   c. user cancel
            val dataHandler = ReceiveManager()
            // Published before receiving starts so that stopMatching and releaseDownload can reach
            // it.
            downloadHandler = dataHandler
            dataHandler.progress.observeForever {
                if (downloadHandler != null) {
                    // Only the first progress update switches the state to DOWNLOADING; later
                    // updates just forward progress.
                    if (state.value != SessionState.DOWNLOADING) state.value = SessionState.DOWNLOADING
                    listener.onUploadProgress(it)
                }
            }
            // Every emission is forwarded as onComplete, whatever its value.
            dataHandler.downloading.observeForever {
                if (downloadHandler != null) {
                    listener.onComplete()
                }
            }

            val dataHandlerResult = try {
                // region UI
                Log.i("receiver", "downloadHandler start")
                // The service name comes from the MatchingStarted of the recording stage.
                dataHandler.receiveData(matchingSuccess.matchingDataList, matchingSuccess.encryptKey, createTempDir(ctx), zcManager, matchingStarted.service.serviceName)
                // end region
            } finally {
                // region UI
                Log.i("receiver", "downloadHandler stop")
                dataHandler.stop()
                // Clearing the field makes the observers above drop any events the stopped handler
                // still emits.
                downloadHandler = null
                // end region
            }

            when (dataHandlerResult) {
                is ReceiveError -> {
                    Log.i("receiver", "dataHandler error")
                    notifyMatchingResult(FetchFailure(dataHandlerResult.error))
                }
                is ReceiveSuccess -> {
                    Log.i("receiver", "dataHandler OK")
                    notifyMatchingResult(FetchSuccess(dataHandlerResult.data))
                }
            }
        }
    }

    /**
     * Cancelling the job runs the active stage's finally block; the download handler is also
     * stopped directly. This path sends no DONE state and no listener result.
     */
    fun stopMatching() {
        matchingJob?.cancel()
        matchingJob = null
        downloadHandler?.stop()
        downloadHandler = null
    }
}
