/*
 * Supplier that gets the push registration component from PushComponentHolder on each call.
 */
package ru.dalvoza.presentation.dev

import ru.dalvoza.di.PushComponentHolder
import ru.dalvoza.di.PushRegistrationComponent as PushComponent

object ServerUrlActivityPushClosure2 : () -> PushComponent {

  override fun invoke(): PushComponent =
    PushComponentHolder.getComponent()
}
