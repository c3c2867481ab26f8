/*
 * An Rx Action that, when run, writes the given flag to the shared FirebaseMessaging auto-init
 * setting.
 */
package ru.dalvoza.platform.gms.push

import io.reactivex.functions.Action

class SetAutoInitAction(
    private val service: FirebasePushTokenSource,
    private val isEnabled: Boolean,
) : Action {
    override fun run() {
        service.messaging.value.isAutoInitEnabled = isEnabled
    }
}
