package app.api

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.matching.MatchingSession.DataItem
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Downloads the matched items from their pipes with the session key, then, once a screen has
 * attached its context (the receiver was released to the user), saves them to storage.
 * Progress is the percentage of the current item.
 */
class DownloadHandler(private val key: ByteArray) {
    val progress = MutableLiveData<Int>()
    private val context = CompletableDeferred<Context>()

    fun attachContext(context: Context) {
        this.context.complete(context)
    }

    suspend fun download(dir: File, items: ArrayList<DataItem>): SoundEvent {
        val fetched = ArrayList<Pair<DataItem, FileDownloader.DownloadSuccess>>()
        for (item in items) {
            val result = withContext(Dispatchers.IO) {
                FileDownloader().download(dir, item.url, key) { current, length ->
                    if (length > 0) progress.postValue((current * 100 / length).toInt())
                }
            }
            when (result) {
                is FileDownloader.DownloadSuccess -> fetched.add(item to result)
                is FileDownloader.DownloadError -> return ErrorEvent(result.error)
            }
        }
        val saveContext = context.await()
        val refs = ArrayList<FileRef>()
        for ((item, file) in fetched) {
            val saved = withContext(Dispatchers.IO) {
                MediaFileSaver().save(file.file, item.numDataInArchive, item.type, file.fileName ?: file.file.name,
                    { cur, total -> progress.postValue(if (total > 0) cur * 100 / total else 100) }, saveContext)
            }
            when (saved) {
                is SuccessResult -> saved.data.forEach { refs.add(it as FileRef) }
                is ErrorResult -> return ErrorEvent(saved.error)
            }
        }
        return DownloadSuccess(refs)
    }
}
