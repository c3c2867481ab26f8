/*
 * Declares camera and gallery photo intents and a way to read the resulting file.
 */
package ru.dalvoza

import android.content.Intent
import java.io.File

interface ProblemService {

    fun cameraIntent(): Intent

    fun galleryIntent(): Intent

    fun fileFrom(intent: Intent?): File?
}
