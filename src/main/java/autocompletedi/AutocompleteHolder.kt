/*
 * Holds the shops autocomplete's two providers; they are assigned after construction and read only
 * when needed.
 */
package autocompletedi

import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.shops.autocomplete.domain.ShopsAutocompleteViewModelImpl

/**
 * The shops search's component (ShopsAutocompleteInjector fills it): the store factory its store is
 * made with and the factory of its view model.
 */
class AutocompleteHolder {
    /**
     * Both fields are lateinit, so reading either one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataSourceProvider: Provider<StoreFactory>
    lateinit var viewModelFactoryProvider: Provider<ShopsAutocompleteViewModelImpl.Factory>

    /**
     * Resolves the provider on every call, so an unscoped provider gives a new factory each time.
     */
    fun shopsAutocompleteComponentFactory(): ShopsAutocompleteViewModelImpl.Factory = viewModelFactoryProvider.get()
}
