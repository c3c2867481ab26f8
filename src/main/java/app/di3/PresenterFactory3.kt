/*
 * A Dagger Factory that builds the address chooser's map presenter from three providers.
 */
package app.di3

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.presentation.choose.map.AddressChooseMapPresenter
import ru.dalvoza.presentation.choose.map.AddressChooseMapStore
import ru.dalvoza.presentation.choose.map.MapContextHolder

/**
 * The address chooser's map presenter (AddressChooseComponentImpl's kind 3) over its store, its
 * context holder and the location issues' resolver.
 */
class PresenterFactory3(
    private val store: Provider<AddressChooseMapStore>,
    private val context: Provider<*>,
    private val resolveLocationIssues: Provider<ResolveLocationIssuesOnUi>,
    private val kind: Int,
) : Factory<AddressChooseMapPresenter> {
    /**
     * Each call builds a new presenter and pulls a fresh value from every provider. The context
     * provider is untyped, so its value is cast to MapContextHolder here, and anything else throws
     * ClassCastException.
     */
    override fun get() = AddressChooseMapPresenter(
        store.get(),
        context.get() as MapContextHolder,
        resolveLocationIssues.get(),
    )
}
