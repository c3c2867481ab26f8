/*
 * Copies the text shown in clientIdView to the system clipboard under the label "Client id" and
 * confirms with a short toast. When isHidden is true, a click that passes the 500 ms guard still
 * moves the guard forward but copies nothing.
 */
package ru.dalvoza.presentation.dev

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.internal.Ref

class CopyClientIdClickListener(
    private val lastClickTime: Ref.LongRef,
    private val isHidden: Boolean,
    private val clientIdView: AppCompatTextView,
    private val activity: ServerUrlActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500

            if (!isHidden) {
                // as? turns a null or non-ClipboardManager service into a skipped copy, but the
                // toast is still shown.
                val systemService = activity.getSystemService(Context.CLIPBOARD_SERVICE)
                (systemService as? ClipboardManager)?.setPrimaryClip(
                    ClipData.newPlainText(
                        "Client id",
                        clientIdView.text
                    )
                )
                Toast.makeText(activity, "Client id copied!", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
