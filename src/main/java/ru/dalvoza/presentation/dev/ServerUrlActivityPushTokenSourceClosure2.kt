/*
 * Supplier that calls provideCrashReporter on AuthComponent.Holder.instance; it throws
 * NullPointerException if that instance is null.
 */
package ru.dalvoza.presentation.dev

import ru.dalvoza.data.di.AuthComponent
import yq.PushTokenSource

object ServerUrlActivityPushTokenSourceClosure2 : () -> PushTokenSource {

  override fun invoke(): PushTokenSource =
    AuthComponent.Holder.instance!!.provideCrashReporter()
}
