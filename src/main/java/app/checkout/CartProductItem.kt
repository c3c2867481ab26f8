/*
 * Parcelable cart line with its product, size and quantity, barcode, availability and selection
 * flag. @Parcelize generates the parceling code.
 */
package app.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.catalog.Product

@Parcelize
class CartProductItem(
    val id: String,
    val product: Product,
    val sizeQuantity: ProductSizeQuantity,
    val barcode: String,
    val productAvailability: ProductAvailability,
    val selected: Boolean,
) : Parcelable
