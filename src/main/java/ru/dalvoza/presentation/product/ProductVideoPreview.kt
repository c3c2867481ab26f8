/*
 * Plays the product's video only while the page still shows the requested product, and passes
 * release through to the player.
 */
package ru.dalvoza.presentation.product

import app.player.ScreenPlayerController
import ru.dalvoza.domain.catalog.Product

/**
 * The product page's video preview (DebouncedProductFragmentClick runs it): plays the video of the
 * page's product on the page's player. A photo whose title is set is a video at that address, as PreviewPhotoFragment
 * reads the product's photos.
 */
class ProductVideoPreview(private val player: ScreenPlayerController, private val product: () -> Product?) {

    fun playVideo(productId: String) {
        // A tap for a product the page no longer shows, or before any product has loaded, plays
        // nothing.
        val product = product()?.takeIf { it.id == productId } ?: return
        product.images.firstNotNullOfOrNull { it.title }?.let { player.play(it) }
    }

    /** Releases the page's players when the page goes. */
    fun release() = player.release()
}
