/*
 * Declares the store contract for the shop info dialog. Intents and labels declare no members, and
 * state is either Preloaded or Ready, each holding a Shop.
 */
package ru.dalvoza.shops.dialogs.info.domain

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.shop.Shop

interface ShopInfoStore :
    Store<ShopInfoStore.Intent2, ShopInfoStore.State, ShopInfoStore.Label> {

    interface Intent2

    sealed interface State {
        val shop: Shop

        data class Preloaded(
            override val shop: Shop
        ) : State

        data class Ready(
            override val shop: Shop
        ) : State
    }

    sealed interface Label
}
