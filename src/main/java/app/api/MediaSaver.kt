/*
 * Copies a file into the device's shared image collection through MediaStore and reports the
 * result as a Boolean. The entry is inserted as pending, filled through a writable file
 * descriptor, and then marked as not pending. A failed copy deletes the new entry.
 */
package app.api

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

abstract class MediaSaver {
    companion object {
        @JvmStatic
        fun saveToGallery(context: Context, fileDisName: String, src: File, mineType: String) : Boolean{
            var fDisName = fileDisName
            // Names longer than 100 characters are cut to 100. For example, a 130-character name
            // keeps its first 100 characters before the timestamp suffix is added.
            fDisName = if (fileDisName.length > 100) fileDisName.substring(0, 100) else fileDisName
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "${fDisName}_${System.currentTimeMillis()}")
                put(MediaStore.MediaColumns.MIME_TYPE, mineType)
                // IS_PENDING set to 1 hides the entry from other apps until the copy finishes.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            val mediaContentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val contentUri = context.contentResolver.insert(mediaContentUri, contentValues)!!

            try {
                context.contentResolver.openFileDescriptor(contentUri, "w", null).use { pfd ->
                    FileOutputStream(pfd!!.fileDescriptor).use { output ->
                        var input: FileInputStream? = null
                        try {
                            input = FileInputStream(src)
                            // transferTo moves bytes from the source channel to the output
                            // channel, starting at offset 0.
                            input.channel.transferTo(0, src.length(), output.channel)
                        } catch (e: java.lang.Exception) {
                            // Copy failures are reported as an unsuccessful save
                            context.contentResolver.delete(contentUri, null, null)
                            return false
                        } finally {
                            input?.close()
                        }
                    }
                }
            } catch (e: FileNotFoundException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                context.contentResolver.delete(contentUri, null, null)
                return false
            }
            // The map is cleared so that the update changes only IS_PENDING, which publishes the
            // entry.
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            return try {
                // Success means update did not return -1; an exception also yields false.
                context.contentResolver.update(contentUri, contentValues, null, null) != -1
            } catch (e: java.lang.Exception) {
                false
            }
        }
    }
}
