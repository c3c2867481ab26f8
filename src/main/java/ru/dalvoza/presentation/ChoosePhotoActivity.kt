package ru.dalvoza.presentation

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import java.io.File

/**
 * Takes a photo with the camera or picks one from the gallery (ProblemServiceImpl): [createIntent] opens it for a
 * [ChoosePhotoFragment.Source], and its result intent carries the photo's file, which [fileFrom] reads.
 */
class ChoosePhotoActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_FILE = "file"

        fun createIntent(context: Context, source: ChoosePhotoFragment.Source): Intent =
            Intent(context, ChoosePhotoActivity::class.java).putExtra(EXTRA_SOURCE, source)

        fun fileFrom(intent: Intent?): File? = intent?.getStringExtra(EXTRA_FILE)?.let(::File)
    }
}
