/*
 * Contract supplying, as a Provider, the notification dispatcher that push registration is built
 * with.
 */
package ru.dalvoza.di

import app.push.NotificationDispatcher
import javax.inject.Provider

interface PushDependencies {
    val pushHandler: Provider<NotificationDispatcher>
}
