/*
 * Supplies the factory used to create the route view model.
 */
package app.route

import ru.dalvoza.shops.dialogs.route.presentation.HowToGetViewModelImpl

interface HowToGetViewModelProvider {
    fun getViewModel(): HowToGetViewModelImpl.HowToGetViewModelFactory
}
