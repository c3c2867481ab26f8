package ru.dalvoza.presentation.dev

import ru.dalvoza.data.di.AuthComponent

/**
 * The PushTokenSource is taken from AuthComponent.INSTANCE on each call.
 */
object ServerUrlActivityPushTokenSourceClosure2 : () -> PushTokenSource {

  override fun invoke(): PushTokenSource =
    AuthComponent.INSTANCE.provideCrashReporter()
}
