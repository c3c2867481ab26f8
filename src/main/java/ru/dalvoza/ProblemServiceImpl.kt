/*
 * Builds intents for ChoosePhotoActivity with either a camera or a gallery source. It also
 * extracts the chosen file from a returned intent.
 */
package ru.dalvoza

import android.content.Context
import android.content.Intent
import java.io.File
import ru.dalvoza.presentation.ChoosePhotoActivity
import ru.dalvoza.presentation.ChoosePhotoFragment

/**
 * The stored context is used only to build intents.
 */
class ProblemServiceImpl(private val context: Context) : ProblemService {

    override fun cameraIntent(): Intent {
        return ChoosePhotoActivity.createIntent(context, ChoosePhotoFragment.Source.CAMERA)
    }

    override fun galleryIntent(): Intent {
        return ChoosePhotoActivity.createIntent(context, ChoosePhotoFragment.Source.GALLERY)
    }

    /**
     * A null intent is passed on as it is; ChoosePhotoActivity decides what file, if any, comes
     * back.
     */
    override fun fileFrom(intent: Intent?): File? {
        return ChoosePhotoActivity.fileFrom(intent)
    }
}
