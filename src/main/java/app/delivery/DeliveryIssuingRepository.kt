/*
 * Delivery issuing repository. It keeps schedulers and the API, and it stores a boolean hint flag
 * in key-value storage.
 */
package app.delivery

import javax.inject.Inject
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage

class DeliveryIssuingRepository @Inject constructor(
    private val schedulers: RxSchedulers,
    network: Network,
    private val deliveryIssuingApi: DeliveryIssuingApi,
    keyValueStorage: KeyValueStorage,
) {

    /**
     * Delegated preference that reads and writes under this key and gives true when nothing is
     * stored. network and keyValueStorage are used only during construction.
     */
    private var shouldShowCreateRegistryHint by keyValueStorage.getBoolPref(
        key = "delivery_issuing_should_show_create_registry_hint",
        defaultValue = true,
    )

}
