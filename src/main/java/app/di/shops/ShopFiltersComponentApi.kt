/*
 * Internal, so only this module can reach the dialog's factory; implementers decide how long it
 * lives.
 */
package app.di.shops

import ru.dalvoza.shops.dialogs.filters.presentation.ShopFiltersViewModelImpl

/** The shop filters dialog's component (ShopFiltersComponent): the factory of the dialog's view model. */
internal interface ShopFiltersComponentApi {
    fun getFiltersArgs(): ShopFiltersViewModelImpl.Factory
}
