/*
 * Builds a new CommonDataSourceHolder on every get() from whatever the stored provider returns at
 * that moment; nothing is cached, so whether the source is shared depends on that provider.
 */
package ru.dalvoza.domain.order.employee

import ru.dalvoza.domain.common.CommonDataSource
import javax.inject.Provider
import dagger.internal.Factory

class CommonDataSourceHolder_Factory(
    commonDataSource: Provider<CommonDataSource>
) : Factory<CommonDataSourceHolder> {

    val commonDataSourceProvider: Provider<CommonDataSource> = commonDataSource

    override fun get(): CommonDataSourceHolder = CommonDataSourceHolder(commonDataSourceProvider.get())

}
