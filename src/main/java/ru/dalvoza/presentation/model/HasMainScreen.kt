/*
 * Lets a tab flow expose the handler that opens promotion links.
 */
package ru.dalvoza.presentation.model

import ru.dalvoza.customer.presentation.main.PromotionLinkHandler

/** A tab flow that opens promotion links (menu items) on its own router. */
interface HasMainScreen {
    val mainScreen: PromotionLinkHandler
}
