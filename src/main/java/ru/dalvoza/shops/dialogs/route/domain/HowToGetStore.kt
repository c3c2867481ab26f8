/*
 * Declares an MVIKotlin store whose state always carries a shop, held either as Preloaded or as
 * Ready.
 */
package ru.dalvoza.shops.dialogs.route.domain

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.shop.Shop

interface HowToGetStore : Store<HowToGetStore.Intent, HowToGetStore.State, HowToGetStore.Label> {
	sealed interface Intent

	sealed interface Label

	sealed interface State {

		val shop: Shop

		data class Preloaded(
			override val shop: Shop
		) : State

		data class Ready(
			override val shop: Shop
		) : State
	}
}
