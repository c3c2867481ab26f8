/*
 * Creates the empty files that camera captures are written to. The folder comes from the MediaType
 * and the name carries a time stamp.
 */
package ru.dalvoza.data.file

import android.content.Context
import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Files that the camera writes a photo or video into.
 */
object AndroidFileUtils {

    enum class MediaType(val directory: String, val prefix: String, val extension: String) {
        PHOTO(Environment.DIRECTORY_PICTURES, "IMG_", ".jpg"),
        VIDEO(Environment.DIRECTORY_MOVIES, "VID_", ".mp4"),
    }

    /**
     * A new empty file named by the current time, in the app's own media folder on external
     * storage when asked and available, else in its internal files.
     */
    fun createMediaFile(context: Context, type: MediaType, useExternalStorage: Boolean): File {
        // getExternalFilesDir returns null when external storage is unavailable. In that case the
        // elvis falls back to a folder of the same name under filesDir.
        val directory = (if (useExternalStorage) context.getExternalFilesDir(type.directory) else null)
            ?: File(context.filesDir, type.directory)
        directory.mkdirs()
        // Locale.US keeps the stamp in ASCII digits whatever the device locale.
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // createTempFile puts random digits between the prefix and the suffix. Two captures in the
        // same second therefore still get distinct names, shaped like IMG_<stamp>_<digits>.jpg.
        return File.createTempFile(type.prefix + stamp + "_", type.extension, directory)
    }
}
