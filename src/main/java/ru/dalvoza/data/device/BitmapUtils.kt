package ru.dalvoza.data.device

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

internal object BitmapUtils {

    /**
     * Decodes the file into bitmap with computing sample size to optimize memory
     * for less than 2048 x 2048 bitmap
     */
    fun compressBitmap(decode: (BitmapFactory.Options) -> Bitmap?): Bitmap {
        val tmpOptions = BitmapFactory.Options()
        // Decode bounds only.
        tmpOptions.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and the returned
        // bitmap is ignored.
        decode(tmpOptions)

        var scale = 1
        // Calculate new Bitmap size.
        if (tmpOptions.outHeight > 2048 || tmpOptions.outWidth > 2048) {
            val halfHeight: Int = tmpOptions.outHeight / 2
            val halfWidth: Int = tmpOptions.outWidth / 2
            // Doubles the sample size while both halves still reach 2048, so the decoded bitmap
            // keeps at least 2048 on each side; e.g. 9000x9000 gives 2 (4500x4500).
            while (halfHeight / scale >= 2048 && halfWidth / scale >= 2048) {
                scale *= 2
            }
        }

        // Decode Bitmap with computed sample size.
        tmpOptions.inSampleSize = scale
        tmpOptions.inJustDecodeBounds = false
        // Throws NullPointerException when the decoder can't produce a bitmap.
        return decode(tmpOptions)!!
    }

    fun compressBitmapFromFileDescriptor(fileDescriptor: FileDescriptor): Bitmap =
        compressBitmap { BitmapFactory.decodeFileDescriptor(fileDescriptor, null, it) }

    fun compressBitmapFromFilePath(filePath: String): Bitmap =
        compressBitmap { BitmapFactory.decodeFile(filePath, it) }

    /**
     * Reading an EXIF info and returns rotation in degrees.
     *
     * @return Returns -1 if the orientation is not a known one. Otherwise
     * returns angle in degrees (can be 0).
     */
    fun readExifRotation(exifInterface: ExifInterface): Int {
        // Missing or unreadable orientation falls back to -1, which ends up in the else branch.
        val orientation = exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            -1
        )
        val degrees: Int
        when (orientation) {
            // Only 1, 6, 3 and 8 map to an angle; any other EXIF orientation value returns -1.
            1 -> degrees = 0
            6 -> degrees = 90
            3 -> degrees = 180
            8 -> degrees = 270
            else -> degrees = -1
        }

        return degrees
    }

    /** Returns -1 if the EXIF data can't be read. */
    fun readExifRotation(inputStream: InputStream): Int {
        return try {
            readExifRotation(ExifInterface(inputStream))
        } catch (e: IOException) {
            -1
        }
    }

    /** Returns -1 if the EXIF data can't be read. */
    fun readExifRotation(path: String): Int {
        return try {
            readExifRotation(ExifInterface(path))
        } catch (e: IOException) {
            -1
        }
    }

    fun rotate(bitmap: Bitmap, angle: Float): Bitmap {
        val mat = Matrix()
        mat.postRotate(angle)
        // Passing true filters the pixels while rotating; a new bitmap is returned and the source
        // is left as is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, mat, true)
    }

    @WorkerThread
    fun save(bitmap: Bitmap, destFile: File) {
        try {
            // Quality is 85 on the 0 to 100 JPEG scale; the stream isn't closed here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, FileOutputStream(destFile))
        } catch (e: FileNotFoundException) {
            // ignore
        }
    }

}
