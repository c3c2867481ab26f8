/*
 * Each login-state value from observeLoginState(true) goes to a collector built around the
 * bootstrapper, so the profile store follows sign-in and sign-out.
 */
package ru.dalvoza.customer.presentation.newprofile.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.rx2.asFlow

/**
 * Подписка на observeUser flow.
 */
internal class NewProfileStoreFactoryBootstrapperInvokeClosure2(
    private val factory: NewProfileStoreFactory,
    private val bootstrapper: NewProfileStoreFactory.Bootstrapper,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of the previous login-state value as soon as a newer one
        // arrives.
        factory.authDataSource.observeLoginState(true).asFlow().collectLatest(
            NewProfileStoreFactoryBootstrapperInvokeClosure2x1(bootstrapper)
        )
    }
}
