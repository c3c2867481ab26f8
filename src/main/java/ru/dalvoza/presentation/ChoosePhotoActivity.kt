/*
 * Runs the system camera or gallery picker for a single photo and returns a cached file path.
 * createIntent puts the source into the launch intent, and onCreate starts the matching system
 * activity once. onActivityResult turns the returned data into a file in the cache directory, then
 * finishes with RESULT_OK and the path, or with RESULT_CANCELED. The caller reads that path back
 * with fileFrom.
 */
package ru.dalvoza.presentation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import java.io.File

/**
 * Takes a photo with the camera or picks one from the gallery (ProblemServiceImpl): [createIntent] opens it for a
 * [ChoosePhotoFragment.Source], and its result intent carries the photo's file, which [fileFrom] reads.
 */
class ChoosePhotoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity still waits for the picker or camera that it started.
        if (savedInstanceState != null) return
        @Suppress("DEPRECATION")
        val request = when (intent.getSerializableExtra(EXTRA_SOURCE) as? ChoosePhotoFragment.Source) {
            ChoosePhotoFragment.Source.CAMERA -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            else -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        @Suppress("DEPRECATION")
        startActivityForResult(request, REQUEST_PHOTO)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PHOTO) return
        // The data is used only with RESULT_OK; a cancelled or empty result skips saving and
        // leaves file null.
        val file = data?.takeIf { resultCode == RESULT_OK }?.let(::savePhoto)
        if (file != null) setResult(RESULT_OK, Intent().putExtra(EXTRA_FILE, file.path)) else setResult(RESULT_CANCELED)
        finish()
    }

    /** The picked picture is copied (gallery) or the camera's thumbnail written into the cache. */
    private fun savePhoto(data: Intent): File? {
        // The timestamp gives each photo its own file name in the cache directory.
        val file = File(cacheDir, "problem_photo_${System.currentTimeMillis()}.jpg")
        val uri = data.data
        // A gallery pick returns a content URI whose bytes are copied unchanged; without a URI,
        // the small bitmap the camera puts in the extras is used.
        if (uri != null) {
            val input = contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            return file
        }
        @Suppress("DEPRECATION")
        val bitmap = data.extras?.get("data") as? Bitmap ?: return null
        // The bitmap is encoded again as JPEG at quality 90.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_FILE = "file"
        private const val REQUEST_PHOTO = 1

        fun createIntent(context: Context, source: ChoosePhotoFragment.Source): Intent =
            Intent(context, ChoosePhotoActivity::class.java).putExtra(EXTRA_SOURCE, source)

        fun fileFrom(intent: Intent?): File? = intent?.getStringExtra(EXTRA_FILE)?.let(::File)
    }
}
