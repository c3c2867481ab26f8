/*
 * Starts an activity for result from the problem fragment, which later receives the result.
 */
package ru.dalvoza.presentation.problem

import android.content.Intent

class ProblemFragmentOnViewCreatedClosure1x3(private val fragment: ProblemFragment) : (Intent, Int) -> Unit {

    override fun invoke(intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }

}
