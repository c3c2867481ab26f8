/*
 * A Dagger factory that builds a new ReturnsRepository on each get call. It pulls the API, network
 * and schedulers from their providers in that order at call time, so each repository receives
 * whatever those providers return then.
 */
package returns

import javax.inject.Provider as a_2
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import dagger.internal.Factory as c_2

class ReturnsRepositoryFactory(
        private val returnsApi: a_2<ReturnsApi>,
        private val network: a_2<Network>,
        private val schedulers: a_2<RxSchedulers>
) : c_2<ReturnsRepository> {
  override fun get(): ReturnsRepository {
    val returnsApi = this.returnsApi.get()
    val network = this.network.get()
    val schedulers = this.schedulers.get()
    return ReturnsRepository(returnsApi, network, schedulers)
  }
}
