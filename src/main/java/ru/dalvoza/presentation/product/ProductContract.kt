/*
 * Holds only the Ability enum. Since order() returns the ordinal, moving a constant moves its row:
 * delivery sorts first (0) and promoDescription last (5).
 */
package ru.dalvoza.presentation.product

/**
 * The product page's contract: the page's abilities, the rows
 * of its abilities list (AbilityItemsController keys them by name and sorts them by [Ability.order]).
 */
interface ProductContract {

    enum class Ability {
        delivery,
        count,
        props,
        promoLink,
        promoPage,
        promoDescription;

        /** The row's place in the abilities list: the order declared here. */
        fun order(): Int = ordinal
    }
}
