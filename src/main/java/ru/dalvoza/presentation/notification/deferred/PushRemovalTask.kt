/*
 * Shows one queued push and only then removes it, so a push whose handling throws stays queued for
 * a retry.
 */
package ru.dalvoza.presentation.notification.deferred

import java.util.concurrent.Callable

class PushRemovalTask(
    private val sender: PushQueueSender,
    private val push: PushWithImageErrorCount
) : Callable<Unit> {

    override fun call() {
        sender.pushHandler.handle(push.push, push.imageErrorCount)
        sender.queue.removePush(push.push)
    }
}
