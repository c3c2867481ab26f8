/*
 * A Dagger factory that builds a new ReverseGeocode on each get call, taking the common data
 * source from the wrapped provider at that moment rather than at construction.
 */
package ru.dalvoza.geocoder.domain

import dagger.internal.Factory
import javax.inject.Provider
import javax.inject.Provider as CommonDataSourceProvider
import ru.dalvoza.domain.common.CommonDataSource

class ReverseGeocodeProvider(
    commonDataSourceProvider: CommonDataSourceProvider<CommonDataSource>
) : Factory<ReverseGeocode> {

    private val commonDataSourceProvider: Provider<CommonDataSource> = commonDataSourceProvider

    override fun get(): ReverseGeocode {
        return ReverseGeocode(commonDataSourceProvider.get())
    }
}
