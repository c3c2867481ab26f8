/*
 * Receives a broadcast, reads the push id extra and hands it to the sender for queuing. An intent
 * without the extra is ignored.
 */
package ru.dalvoza.presentation.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ReadPushReceiver(
        private val sender: ReadPushSender
) : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    val pushId = intent.getStringExtra("ru.dalvoza.presentation.notification.extra.PUSH_ID") ?: return
    sender.send(pushId)
  }

}
