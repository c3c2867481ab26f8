/*
 * Factory that assembles the check repository from the network, CheckApi and both product
 * collections, each taken from its own provider when get is called.
 */
package app.check

import javax.inject.Provider
import ru.dalvoza.data.check.BarcodeProductCollection
import ru.dalvoza.data.check.CatalogProductCollection
import ru.dalvoza.data.check.CheckRepository as CheckRepositoryImpl
import ru.dalvoza.data.network.Network
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory

class CheckRepositoryProvider(network: DataSourceProvider<Network>,
                                       checkApi: DataSourceProvider<CheckApi>,
                                       catalogProductCollection: DataSourceProvider<CatalogProductCollection>,
                                       barcodeProductCollection: BarcodeProductCollectionProvider) : Factory<CheckRepositoryImpl> {
    val network: Provider<Network> = network
    val checkApi: Provider<CheckApi> = checkApi
    val catalogProductCollection: Provider<CatalogProductCollection> = catalogProductCollection
    /**
     * The barcode collection comes from a BarcodeProductCollectionProvider passed in directly,
     * which works because that factory is itself a Provider.
     */
    val barcodeProductCollection: Provider<BarcodeProductCollection> = barcodeProductCollection

    override fun get(): CheckRepositoryImpl {
        // Argument order matters: network, API, catalog collection, then barcode collection.
        return CheckRepositoryImpl(network.get(), checkApi.get(), catalogProductCollection.get(), barcodeProductCollection.get())
    }
}
