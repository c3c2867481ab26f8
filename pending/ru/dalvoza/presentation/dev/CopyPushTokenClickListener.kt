/*
 * Copies a push token to the clipboard when a button is clicked, fetching the token off the main
 * thread. onClick skips clicks that come too soon, using the shared lastClickTime. It turns off
 * back navigation and starts a coroutine in the activity's lifecycle scope. That coroutine fetches
 * the token on Dispatchers.IO, copies it and shows a toast. If an Exception is thrown, it posts
 * ShowErrorRunnable to the activity's handler. After either branch it posts ContainersRunnable and
 * turns back navigation on again.
 */
package ru.dalvoza.presentation.dev

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ContainersRunnable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tasks.ShowErrorRunnable

class CopyPushTokenClickListener(
  loadingContainer: FrameLayout,
  tvError: AppCompatTextView,
  private val lastClickTime: Ref.LongRef,
  private val activity: ServerUrlActivity
) : View.OnClickListener {

  private val loadingContainer: ViewGroup = loadingContainer
  private val tvError: TextView = tvError

  override fun onClick(view: View) {
    val clickTime = SystemClock.elapsedRealtime()
    // ignore repeated clicks within 500 ms
    if (clickTime > lastClickTime.element) {
      // lastClickTime holds the first time the next click may count: a click at 1000 stores 1500,
      // so a click at 1400 or exactly 1500 is ignored.
      lastClickTime.element = clickTime + 500
      activity.backEnabled = false
      // The list of content groups is taken once, before launch, and the same list goes to both
      // runnables.
      val contentContainers = activity.moduleViewHolders.map { it.contentGroup }
      activity.lifecycleScope.launch {
        try {
          val result = withContext(
            Dispatchers.IO,
            ServerUrlActivityAddCopyPushTokenButtonBtnCopyFirebasePushTokenPushTokenClosure1x1x1x1(activity)
          )
          val platform = result.platform
          val title = "$platform Push token"
          val textToCopy = result.token.toString()
          val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
          val clip = ClipData.newPlainText(title, textToCopy)
          clipboard?.setPrimaryClip(clip)
          Toast.makeText(activity, "$platform пуш токен скопирован", Toast.LENGTH_SHORT)
            .show()
        } catch (e: Exception) {
          activity.handler.post(
            ShowErrorRunnable(tvError, e, loadingContainer, contentContainers, 1)
          )
        }
        // This runs after a success and after a caught failure, so it follows the error runnable
        // when there is one.
        activity.handler.post(
          ContainersRunnable(
            9,
            loadingContainer,
            contentContainers
          )
        )
        activity.backEnabled = true
      }
    }
  }
}
