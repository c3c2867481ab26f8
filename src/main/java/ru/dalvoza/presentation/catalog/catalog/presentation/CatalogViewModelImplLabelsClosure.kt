/*
 * Maps each store effect to a flow of UI events. Each of the three effect kinds becomes the event
 * of the same name with the same payload, wrapped in a one-element list.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.Effect
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogComponent.Event

// Turns every store effect into a one-shot UI event.
internal class CatalogViewModelImplLabelsClosure : suspend (Effect) -> Flow<Event> {

    /**
     * The when has no else, so it must cover every Effect case. A new Effect case therefore needs
     * a branch here, and the flow always emits exactly one event.
     */
    override suspend fun invoke(effect: Effect): Flow<Event> =
        listOfNotNull(
            when (effect) {
                is Effect.ShareCatalog -> Event.ShareCatalog(effect.referralLinkDescription)
                is Effect.ShareCatalogText -> Event.ShareCatalogText(effect.shareText)
                is Effect.AddToCartSizeDialog -> Event.AddToCartSizeDialog(effect.product)
            }
        ).asFlow()
}
