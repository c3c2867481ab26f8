/*
 * Forwards a permission-granted or permission-denied broadcast to a string callback, then
 * unregisters itself, so it handles at most one such result. Any other action is ignored and
 * leaves the receiver registered.
 */
package app.di3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import spay.sdk.internal.StringCallbackLambda

internal class ActionResultReceiver(
  private val result: StringCallbackLambda
) : BroadcastReceiver() {
  public override fun onReceive(
    context: Context,
    intent: Intent
  ): Unit = when (intent.action) {
      "action_permissions_granted" -> {
        result.invoke("action_permissions_granted")
        context.unregisterReceiver(this)
      }
      "action_permissions_denied" -> {
        result.invoke("action_permissions_denied")
        context.unregisterReceiver(this)
      }
      else -> Unit
  }
}
