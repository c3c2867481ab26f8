package ru.dalvoza.presentation.dev

import ru.dalvoza.di.PushComponentHolder

/**
 * Every call asks PushComponentHolder again rather than caching the component here.
 */
object ServerUrlActivityPushClosure2 : () -> PushComponent {

  override fun invoke(): PushComponent =
    PushComponentHolder.getComponent()
}
