/*
 * Each get() builds a new object from a fresh dependency.get(). Any kind other than 2 or 4, such
 * as 3, throws IllegalArgumentException with the text "kind 3", and a dependency of the wrong type
 * fails the cast.
 */
package switching

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.address.choose.search.DefaultSuggestionRetrievementStrategy
import ru.dalvoza.geocoder.domain.AddressSearch
import ru.dalvoza.presentation.choose.map.MapContextHolder

/**
 * What AddressChooseComponentImpl builds from one dependency, by [kind]: 2 the search's suggestion
 * strategy over the address search, 4 the map's context holder.
 */
class SwitchingProvider(
    private val dependency: Provider<*>,
    private val kind: Int,
) : Factory<Any> {
    override fun get(): Any = when (kind) {
        2 -> DefaultSuggestionRetrievementStrategy(dependency.get() as AddressSearch)
        4 -> MapContextHolder(dependency.get() as Context)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
