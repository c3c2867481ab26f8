package ru.dalvoza.shops

import ru.dalvoza.domain.SharedInstanceHolder

/**
 * Обработчик успешной загрузки магазинов
 *
 * Загрузить список регионов.
 * В результате сохранить их в поле [ShopsPresenter.regions]
 */
class ShopsPresenterGetShopsInlinedDoActionAfterResultClosure(private val presenter: ShopsPresenter) : (List<Any>) -> Any {
    /**
     * Loads regions, stores them as map areas, then passes the original shop list on unchanged.
     */
    override fun invoke(list: List<Any>): Any {
        return presenter.getRegionsUseCase
            .fetchRegions(SharedInstanceHolder)
            .map(FunctionAdapter(ShopsPresenterGetShopsClosure1x1))
            .doOnSuccess(ConsumerAdapter(AssignRegionsFunction(presenter)))
            .map(ConstantMapper(list))
    }
}
