/*
 * Stores each emitted shop region id in the presenter's shopRegionId field.
 */
package ru.dalvoza.region.select

class SelectRegionPresenterEmployeeShopRegionIdClosure2x1x2(
    private val presenter: SelectRegionPresenter
) : (String) -> Unit {
    override fun invoke(regionId: String) {
        presenter.shopRegionId = regionId
    }
}
