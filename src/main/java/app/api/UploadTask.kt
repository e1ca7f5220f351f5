/*
 * One file to upload, plus a deferred that receives its post-processing result.
 */
package app.api

import java.io.File
import kotlinx.coroutines.CompletableDeferred

class UploadTask(
    val type: String,
    val index: Int,
    val file: File,
    val fileName: String,
    val postProcessResult: CompletableDeferred<Any?>
)
