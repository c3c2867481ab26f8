/*
 * Error callback that wraps the Throwable in ShowErrorRunnable with the error view and containers,
 * using 1 as the click listeners do, and posts it to the activity's handler.
 */
package ru.dalvoza.presentation.dev

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import tasks.ShowErrorRunnable

class ServerUrlActivitySetServerUrlClosure4(
  private val activity: ServerUrlActivity,
  private val tvError: TextView,
  private val loadingContainer: ViewGroup,
  private val contentContainers: ArrayList<View>
) : (Throwable) -> Unit {

  override fun invoke(error: Throwable) {
    activity.handler.post(
      ShowErrorRunnable(tvError, error, loadingContainer, contentContainers, 1)
    )
  }
}
