/*
 * Announces through a local broadcast that a push was read, once per push ID for the lifetime of
 * this object.
 */
package ru.dalvoza.customer.presentation.main

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.dalvoza.presentation.base.navigation.deep.PushIdListener

internal class ReadPushMarker(
    private val fragment: MainFragment
) : PushIdListener {
    private val handledPushIds = mutableSetOf<String>()

    override fun onPushId(pushId: String) {
        // add returns false for an ID already seen, so the IDs a, a, b send two broadcasts.
        if (handledPushIds.add(pushId)) {
            val intent = Intent("ru.dalvoza.presentation.notification.action.READ_PUSH")
                .putExtra("ru.dalvoza.presentation.notification.extra.PUSH_ID", pushId)

            LocalBroadcastManager.getInstance(fragment.requireContext())
                .sendBroadcast(intent)
        }
    }
}
