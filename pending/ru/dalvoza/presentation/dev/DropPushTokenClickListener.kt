/*
 * Drops the push token and registers the device again when a button is clicked. onClick skips
 * clicks that come too soon and turns off back navigation. It posts TaskRunnable(12, ...) to the
 * handler, then on Dispatchers.IO it populates the platform push token with
 * SharedInstanceHolder.DEFAULT and chains registerDevice. On success it shows a toast and finishes
 * the activity. An Exception posts ShowErrorRunnable instead, and back navigation is turned on
 * again either way.
 */
package ru.dalvoza.presentation.dev

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import ru.dalvoza.domain.SharedInstanceHolder

import tasks.ShowErrorRunnable
import app.tasks2.TaskRunnable

class DropPushTokenClickListener(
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
      lastClickTime.element = clickTime + 500
      activity.backEnabled = false
      val contentContainers = activity.moduleViewHolders.map { it.contentGroup }
      activity.lifecycleScope.launch {
        try {
          // This is posted before any IO starts, in the same form
          // ServerUrlActivitySetServerUrlClosure posts.
          activity.handler.post(
            TaskRunnable(
              12,
              loadingContainer,
              contentContainers
            )
          )
          withContext(Dispatchers.IO) {
            // andThen starts registerDevice only after populate completes, and await suspends
            // until both finish, rethrowing a failure into the catch below.
            activity.platformPushToken.value.populate(SharedInstanceHolder.DEFAULT)
              .andThen(
                activity.deviceRegistration.value.registerDevice()
              ).await()
          }
          Toast.makeText(activity, "Push token dropped", Toast.LENGTH_SHORT).show()
          // The activity closes only on success; on failure it stays open to show the error.
          activity.finish()
        } catch (e: Exception) {
          activity.handler.post(
            ShowErrorRunnable(tvError, e, loadingContainer, contentContainers, 1)
          )
        }
        activity.backEnabled = true
      }
    }
  }
}
