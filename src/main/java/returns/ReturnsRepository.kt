/*
 * Keeps the returns API and Rx schedulers as private fields and declares no members.
 */
package returns

import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network

class ReturnsRepository(private val returnsApi: ReturnsApi,
                        network: Network,
                        private val schedulers: RxSchedulers) {

}
