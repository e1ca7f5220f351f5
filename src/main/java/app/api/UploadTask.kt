package app.api

import java.io.File

/**
 * Bundles one file with its type, index and display file name.
 */
class UploadTask(
    val type: String,
    val index: Int,
    val file: File,
    val fileName: String,
    val postProcessResult: jt.x_2<Any?>
)
