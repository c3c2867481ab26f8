/*
 * Contract for building a ShopsPresenter from its Args value.
 */
package app.di.shops2

import ru.dalvoza.shops.ShopsPresenter

interface ShopsPresenterFactory {
    fun createPresenter(args: ShopsPresenter.Args): ShopsPresenter
}
