/*
 * Supplies a Single of the shop region id: the presenter's shopRegionId when it has one, otherwise
 * an id fetched from the employee's shop region.
 */
package ru.dalvoza.region.select

import io.reactivex.Single
import java.util.concurrent.Callable
import ru.dalvoza.domain.SharedInstanceHolder

internal class ShopRegionIdCallable(
    private val presenter: SelectRegionPresenter
) : Callable<Any> {

    override fun call(): Any {
        // Null, empty and whitespace-only ids all count as absent and start the fetch.
        return if (presenter.shopRegionId.isNullOrBlank()) {
            // The chain ends in toSingle with a default, so an empty result becomes "" instead of
            // an error, and the presenter closure in doOnSuccess runs only when an id was found.
            presenter.getEmployeeShopRegion.execute(SharedInstanceHolder)
                .map(EmployeeShopRegionIdFunction)
                .doOnSuccess(SelectRegionPresenterEmployeeShopRegionIdClosure2x1x2(presenter))
                .toSingle("")
        } else {
            Single.just(presenter.shopRegionId)
        }
    }

}
