/*
 * Returns the one PushRegistrationComponent stored in RegistrationComponent's companion, creating
 * and storing it on the first call.
 */
package ru.dalvoza.di

import app.di2.AppComponent as ApplicationComponentHolder
import registration2.RegistrationModule
import ru.dalvoza.data.di.AuthComponent

object PushComponentHolder {

    lateinit var pushHandlerDependencies: PushDependencies

    fun getComponent(): PushRegistrationComponent {
        // Read up front, so an unset pushHandlerDependencies throws even when a stored component
        // already exists.
        val dependencies = pushHandlerDependencies
        return RegistrationComponent.RegistrationHolder.INSTANCE
            ?: run {
                // Creation throws if the app component holder is still empty.
                PushRegistrationComponent(
                    RegistrationModule(),
                    ApplicationComponentHolder.Holder.instance
                        ?: throw RuntimeException("AppComponent must be initialized before get"),
                    AuthComponent.Holder.instance,
                    dependencies
                ).also { RegistrationComponent.RegistrationHolder.INSTANCE = it }
            }
    }
}
