/*
 * Runs the shops bootstrapper's startup work as a suspend closure. It subscribes to a silent
 * resolution of location issues and runs ShopsBootstrapRunnable once that completes. The
 * subscription goes into the bootstrapper's disposables, so disposing them cancels it. It then
 * suspends collecting region changes until the observable ends or the scope is cancelled.
 */
package ru.dalvoza.shops.domain

import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.permissions.UiStrategy

class ShopsStoreFactoryBootstrapperInvokeClosure(
    private val bootstrapper: ShopsStoreFactory.Bootstrapper,
    private val factory: ShopsStoreFactory
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val disposables = bootstrapper.disposables
        val disposable = factory.resolveLocationIssuesOnUi.resolve(UiStrategy.SilentStrategy)
            .doOnComplete(ShopsBootstrapRunnable(bootstrapper, factory))
            .subscribe()
        disposables += disposable
        factory.subscribeToRegionChanges.execute(
            params = AuthFlowUseCase.FlagParams(
                enabled = true,
            )
        ).asFlow()
            .onEach { holder ->
                holder.region?.let { region ->
                    bootstrapper.dispatchAction(ShopsStoreFactory.Action2.RegionChanged(newRegion = region))
                }
            }
            .collect()
    }
}
