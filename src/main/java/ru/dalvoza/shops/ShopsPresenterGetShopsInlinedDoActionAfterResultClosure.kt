package ru.dalvoza.shops

import io.reactivex.Single
import ru.dalvoza.domain.shop.Shop

import ru.dalvoza.domain.SharedInstanceHolder

/**
 * Обработчик успешной загрузки магазинов
 *
 * Загрузить список регионов.
 * В результате сохранить их в поле [ShopsPresenter.regions]
 */
class ShopsPresenterGetShopsInlinedDoActionAfterResultClosure(private val presenter: ShopsPresenter) : (List<Shop>) -> Single<List<Shop>> {
    /**
     * Loads regions, stores them as map areas, then passes the original shop list on unchanged.
     */
    override fun invoke(list: List<Shop>): Single<List<Shop>> {
        return presenter.getRegions.authDataSource
            .getFavorites()
            .map(FunctionAdapter(ShopsPresenterGetShopsClosure1x1))
            .doOnSuccess(ConsumerAdapter(AssignRegionsFunction(presenter)))
            .map(ConstantMapper<List<Shop>, Unit>(list))
    }
}
