/*
 * Dagger factory creating a new ShopsSourceUseCase on each get call from its two providers; the
 * data source provider may supply any EmployeeShopsDataSource subtype.
 */
package ru.dalvoza.data.order

import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import ru.dalvoza.core.rx.CoroutineDispatchers
import shops.EmployeeShopsDataSource

class ShopsSourceUseCaseFactory(
    val dispatchers: DataSourceProvider<CoroutineDispatchers>,
    val shopsDataSource: DataSourceProvider<out EmployeeShopsDataSource>,
) : Factory<ShopsSourceUseCase> {
    override fun get() = ShopsSourceUseCase(
        dispatchers = dispatchers.get(),
        shopsDataSource = shopsDataSource.get(),
    )
}
