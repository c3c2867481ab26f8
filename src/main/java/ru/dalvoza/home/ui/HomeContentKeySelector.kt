/*
 * Returns a banner place's id, which HomeContent uses as that place's lazy list item key.
 */
package ru.dalvoza.home.ui

import ru.dalvoza.domain.promotion.BannerPlace

object HomeContentKeySelector : (BannerPlace) -> Any {
	override fun invoke(bannerPlace: BannerPlace): Any = bannerPlace.id

}
