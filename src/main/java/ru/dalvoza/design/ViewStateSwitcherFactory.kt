/*
 * Builds state switchers for screens and remembers the application context of the last one built.
 * sendToSupport later uses that context to launch a share chooser.
 */
package ru.dalvoza.design

import android.content.Context
import android.content.Intent
import android.view.View
import ru.dalvoza.presentation.base.ViewStateSwitcher

/**
 * Makes the [ViewStateSwitcher] of a screen around its content view; [onRetry] runs on the error
 * state's retry button.
 */
object ViewStateSwitcherFactory {

    /** The app's debug switch for its state views (CustomerApp sets it off). */
    var isDebugEnabled = false

    private var appContext: Context? = null

    fun create(content: View, onRetry: (() -> Unit)? = null): ViewStateSwitcher {
        // Overwritten on every create; before the first create, sendToSupport does nothing.
        appContext = content.context.applicationContext
        return ViewStateSwitcher(content, onRetry)
    }

    /** Opens a mail/message app with the error report, in the context of the last screen made. */
    fun sendToSupport(throwable: Throwable) {
        val context = appContext ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(ru.pridano.customer.R.string.send_to_support))
            .putExtra(Intent.EXTRA_TEXT, formatReport(throwable))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Both intents get FLAG_ACTIVITY_NEW_TASK because the application context has no activity
        // task to start into.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
