/*
 * Chains a region lookup after shops load: the fetched region becomes the presenter's selected
 * region, and the final value comes from ConstantMapperAlt built from the incoming shop list.
 */
package ru.dalvoza.shops

import io.reactivex.Single
import ru.dalvoza.domain.shop.Shop

class ShopsPresenterGetShopsInlinedDoActionAfterResultClosure2(private val presenter: ShopsPresenter) : (List<Shop>) -> Single<List<Shop>> {
    override fun invoke(list: List<Shop>): Single<List<Shop>> {
        // doOnSuccess comes before onErrorReturn, so the selected region is set only by a real
        // lookup and never by the error fallback value.
        return presenter.getRegion.createSingle()
            .doOnSuccess(ConsumerAdapter(SelectRegionFunction(presenter)))
            .map(FunctionAdapter(ShopsPresenterGetShopsClosure2x2))
            .onErrorReturn(ErrorToEmptyMapper)
            .map(ConstantMapperAlt<List<Shop>, Unit>(list))
    }
}
