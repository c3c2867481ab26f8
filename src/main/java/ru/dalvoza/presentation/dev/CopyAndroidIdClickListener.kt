/*
 * Copies the text the given view shows to the clipboard, labelled "Android id", and then shows a
 * toast. It uses the same shared lastClickTime to skip quick repeat clicks. It runs straight on
 * the click callback, with no coroutine, and leaves back navigation alone.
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

class CopyAndroidIdClickListener(
  private val lastClickTime: Ref.LongRef,
  private val androidIdView: AppCompatTextView,
  private val activity: ServerUrlActivity
) : View.OnClickListener {

  override fun onClick(view: View) {
    val clickTime = SystemClock.elapsedRealtime()
    // ignore repeated clicks within 500 ms
    if (clickTime > lastClickTime.element) {
      lastClickTime.element = clickTime + 500
      // The text is copied as it is shown now, even if it is empty.
      val textToCopy: CharSequence = androidIdView.text
      // A null cast means nothing is copied, yet the toast still says it was.
      val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
      val clip = ClipData.newPlainText("Android id", textToCopy)
      clipboard?.setPrimaryClip(clip)
      Toast.makeText(activity, "Android id copied!", Toast.LENGTH_SHORT).show()
    }
  }
}
