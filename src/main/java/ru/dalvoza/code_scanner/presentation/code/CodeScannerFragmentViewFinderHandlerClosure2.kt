/*
 * Creates a new Handler on the main looper, so posted work runs on the UI thread.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.os.Handler
import android.os.Looper

internal object CodeScannerFragmentViewFinderHandlerClosure2 : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
