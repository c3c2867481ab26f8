/*
 * Creates PermanentlyDeniedResolver instances, each with a data source taken freshly from
 * PermissionsSourceFactory's provider on every create call.
 */
package ru.dalvoza.domain.permissions

import dagger.internal.Factory
import dagger.internal.InstanceFactory

class PermanentlyDeniedResolverFactoryImpl(
    private val delegateFactory: PermissionsSourceFactory
) : PermanentlyDeniedResolver.Factory {

    override fun create(permission: String,
                        message: String
    ): PermanentlyDeniedResolver = PermanentlyDeniedResolver(
            delegateFactory.permissionsDataSource.get(),
            permission,
            message
    )

    companion object {

        // Wraps a single factory in Dagger's InstanceFactory, so every get on the result returns
        // that same instance rather than building a new one.
        @JvmStatic
        fun create(delegateFactory: PermissionsSourceFactory): Factory<PermanentlyDeniedResolver.Factory> {
            return InstanceFactory.create(PermanentlyDeniedResolverFactoryImpl(delegateFactory))
        }
    }
}
