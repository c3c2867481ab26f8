package ru.dalvoza.shops

import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.model.toMapArea

/**
 * Выбрать переданный магазин в заданном регионе (если заданы)
 *
 * - Выделить на карте регион [ShopsPresenter.selectedRegion], если его нужно применить
 * - Найти магазин с [ShopsPresenter.selectedShopId] и выбрать его
 */
internal class ShopsPresenterGetShopsClosure7(
    private val presenter: ShopsPresenter,
    private val moveCamera: Boolean
) : (List<Shop>) -> Unit {

    /**
     * Highlights the region first, then filters, then selects a shop from the filtered result.
     */
    override fun invoke(shops: List<Shop>) {
        // Если указан регион
        presenter.selectedRegion?.takeIf {
            // И нужно его применить
            presenter.shouldFilterByRegion
        }?.let {
            // Выделить его на карте
            presenter.view.showRegion(it.toMapArea())
        }

        // Обновить отображение с полученными значениями
        val filteredShops = presenter.applyFilters(
            isCenterNeeded = presenter.selectedShopId == null && moveCamera
        )

        // Если указан еще и конкретный магазин
        presenter.selectedShopId?.let { selectedShopId ->
            filteredShops.mapShops.firstOrNull {
                // A selected shop that the filters removed is silently not selected.
                it.id == selectedShopId
            }?.let { shop ->
                presenter.selectShop(shop, isCenterNeeded = true)
            }
        }
    }

}
