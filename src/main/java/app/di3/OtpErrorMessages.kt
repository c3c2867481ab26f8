/*
 * Turns a UiText into a CharSequence: plain text passes through, and a resource id is formatted
 * with its arguments through the Context.
 */
package app.di3

import android.content.Context
import androidx.annotation.StringRes

/**
 * Turns the SDK's [UiText] messages into the text that its screens show.
 */
object OtpErrorMessages {
    /** The message of the string resource [resId]. */
    @JvmStatic
    fun textOf(@StringRes resId: Int): UiText = UiText.Resource(resId, emptyList())

    /**
     * A Text comes back unchanged. A Resource is formatted by getString with its args list spread
     * as varargs, so a message from textOf, which has an empty args list, is the resource's string
     * with no arguments filled in.
     */
    @JvmStatic
    fun resolve(text: UiText, context: Context): CharSequence = when (text) {
        is UiText.Text -> text.text
        is UiText.Resource -> context.getString(text.resId, *text.args.toTypedArray())
    }
}

/** The text that a screen shows for this message. */
fun UiText.toText(context: Context): CharSequence = OtpErrorMessages.resolve(this, context)
