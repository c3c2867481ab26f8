/*
 * Tracks whether the activity's fragments are resumed and runs the queued Runnables once they are.
 */
package ru.dalvoza.presentation.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseNoDaggerActivity : AppCompatActivity() {

    @get:JvmName("isResumedState")
    var isResumed = false
    val resumeActivityActions by lazy { mutableListOf<Runnable>() }

    override fun onResumeFragments() {
        super.onResumeFragments()
        isResumed = true
        resumeActivityActions.forEach { it.run() }
        resumeActivityActions.clear()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Cleared on state save, so later actions queue until the next onResumeFragments.
        isResumed = false
    }
}
