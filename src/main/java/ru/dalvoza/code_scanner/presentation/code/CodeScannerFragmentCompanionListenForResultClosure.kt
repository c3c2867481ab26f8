/*
 * Turns a key-and-bundle result callback into a Parcelable listener call; the key is ignored, and
 * a bundle without "extra.RESULT" calls nothing.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.os.Bundle
import android.os.Parcelable

internal class CodeScannerFragmentCompanionListenForResultClosure(
    val listener: (Parcelable) -> Unit,
) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        bundle.getParcelable<Parcelable>("extra.RESULT")?.let(listener)
    }
}
