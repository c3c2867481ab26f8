/*
 * RxJava source that loads one shop by id, or several shops by a set of ids.
 */
package shops

import io.reactivex.Single
import ru.dalvoza.domain.shop.Shop

/**
 * The shops that employees work in.
 */
interface EmployeeShopsDataSource {
    fun getShop(shopId: String): Single<Shop>

    fun getShops(shopIds: Set<String>): Single<List<Shop>>
}
