/*
 * Wires a ReadPushSender into the app. Every activity resume retries reporting the queued ids. A
 * receiver registered with the local broadcast manager for the READ_PUSH action queues each id
 * that arrives.
 */
package ru.dalvoza.presentation.push

import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.dalvoza.core.application.SimpleActivityLifecycleCallbacks as ActivityCallbackDispatcher
import ru.dalvoza.customer.presentation.CustomerApp

object ReadPushSenderRegistrar {

  fun register(
          application: CustomerApp,
          readPushSender: ReadPushSender
  ) {
    application.registerActivityLifecycleCallbacks(ActivityCallbackDispatcher(onActivityResumed = {
      readPushSender.sendInternal()
    }))
    LocalBroadcastManager.getInstance(application)
        .registerReceiver(
            ReadPushReceiver(readPushSender),
            IntentFilter("ru.dalvoza.presentation.notification.action.READ_PUSH")
        )
  }

}
