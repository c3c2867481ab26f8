/*
 * Exposes the factory for the shop about view model.
 */
package shops.about

import ru.dalvoza.presentation.shops.about_new.presentation.NewAboutShopViewModelImpl

interface ShopsAboutProvider {

    val state: NewAboutShopViewModelImpl.Factory
}
