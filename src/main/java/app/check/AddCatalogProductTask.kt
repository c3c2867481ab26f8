/*
 * Adds one CatalogProduct, built from productId and size, to the catalog list stored in shared
 * preferences when run.
 */
package app.check

import io.reactivex.functions.Action as RunnableAction
import ru.dalvoza.data.check.CatalogProductCollection_setProductsLambdaInlinedToJsonClosure1x1
import ru.dalvoza.data.check.CheckRepository as CheckRepositoryImpl

class AddCatalogProductTask(val repository: CheckRepositoryImpl,
                                     val productId: String,
                                     val size: String?) : RunnableAction {
    override fun run() {
        val collection = repository.catalogProductCollection
        val catalogProduct = CatalogProduct(productId, size)
        // Copied to a mutable list because the stored list is rewritten whole; existing entries
        // keep their order and the new one goes last.
        val products = collection.products
                .toMutableList()

        products.add(catalogProduct)
        val editor = collection.preferences.edit()
        editor.putString("ru.dalvoza.CATALOG_PRODUCTS", collection.serializer.serialize(products, CatalogProductCollection_setProductsLambdaInlinedToJsonClosure1x1()))
        editor.commit()
    }
}
