/*
 * Sellers repository built from network, sellers API and Rx schedulers.
 */
package app.sellers

import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

class SellersRepository(
    network: Network,
    private val sellersApi: SellersApi,
    private val schedulers: RxSchedulers
)
