/*
 * Image request configurer that leaves the builder unchanged.
 */
package spay.sdk.internal

import coil.request.ImageRequest

public object NoOpRequestConfigurer : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {}
}
