/*
 * Subscription callback that ignores the handle it gets. It posts TaskRunnable(12, ...) with the
 * stored loading and content containers to the activity's handler, so the change is queued, not
 * run inline.
 */
package ru.dalvoza.presentation.dev

import android.view.View
import android.view.ViewGroup

import disposables.SubscriptionHandle

import app.tasks2.TaskRunnable

class ServerUrlActivitySetServerUrlClosure(
  private val activity: ServerUrlActivity,
  private val loadingContainer: ViewGroup,
  private val contentContainers: ArrayList<View>
) : (SubscriptionHandle) -> Unit {

  override fun invoke(disposable: SubscriptionHandle) {
    activity.handler.post(TaskRunnable(12, loadingContainer, contentContainers))
  }

}
