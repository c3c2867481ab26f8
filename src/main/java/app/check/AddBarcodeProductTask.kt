/*
 * Appends one barcode entry to the stored barcode product list when run. It copies the
 * collection's current products, adds the new Barcode, serializes the whole list and commits it to
 * shared preferences under a fixed key. No duplicate check is made, so adding the same barcode
 * twice stores it twice.
 */
package app.check

import io.reactivex.functions.Action as RunnableAction
import ru.dalvoza.data.check.BarcodeProductCollection_setProductsLambdaInlinedToJsonClosure1x1
import ru.dalvoza.data.check.CheckRepository as CheckRepositoryImpl

class AddBarcodeProductTask(val repository: CheckRepositoryImpl,
                                     val barcode: String,
                                     val productId: String,
                                     val size: String?) : RunnableAction {
    override fun run() {
        val collection = repository.barcodeProductCollection
        val barcodeProduct = Barcode(barcode, productId, size)
        val products = collection.products
                .toMutableList()

        products.add(barcodeProduct)
        val editor = collection.preferences.edit()
        editor.putString("ru.dalvoza.BARCODE_PRODUCTS", collection.serializer.serialize(products, BarcodeProductCollection_setProductsLambdaInlinedToJsonClosure1x1()))
        editor.commit()
    }
}
