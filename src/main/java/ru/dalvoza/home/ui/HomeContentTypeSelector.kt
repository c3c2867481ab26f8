/*
 * Returns a banner place's id, which HomeContent uses as that place's lazy list content type.
 */
package ru.dalvoza.home.ui

import ru.dalvoza.domain.promotion.BannerPlace

object HomeContentTypeSelector : (BannerPlace) -> Any {
	override fun invoke(bannerPlace: BannerPlace): Any = bannerPlace.id
}
