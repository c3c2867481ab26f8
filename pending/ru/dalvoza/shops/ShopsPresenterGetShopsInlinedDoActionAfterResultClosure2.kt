package ru.dalvoza.shops

/**
 * Selects the current region, maps errors to a fallback, then passes the original list on.
 */
class ShopsPresenterGetShopsInlinedDoActionAfterResultClosure2(private val presenter: ShopsPresenter) : (List<Any>) -> Any {
    override fun invoke(list: List<Any>): Any {
        // The selection happens before onErrorReturn, so on failure selectedRegion keeps its
        // previous value.
        return presenter.getRegionUseCase.getRegion()
            .doOnSuccess(ConsumerAdapter(SelectRegionFunction(presenter)))
            .map(FunctionAdapter(ShopsPresenterGetShopsClosure2x2))
            .onErrorReturn(ErrorToEmptyMapper)
            .map(ConstantMapperAlt(list))
    }
}
