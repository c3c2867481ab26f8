/*
 * Maps store labels to screen actions, so the view model can emit them as a flow alongside its
 * other streams.
 */
package ru.dalvoza.presentation.product.quickpurchase.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseStore

// Turns each store label into a single-item flow of screen actions.
internal class QuickPurchaseProductViewModelImplLabelsClosure :
    suspend (QuickPurchaseStore.Label) -> Flow<QuickPurchaseAction> {
    /**
     * The when has no else branch, so it must cover every label type; adding a new label kind
     * makes this stop compiling until a branch is added.
     */
    override suspend fun invoke(label: QuickPurchaseStore.Label): Flow<QuickPurchaseAction> = listOf<QuickPurchaseAction>(
        when (label) {
            is QuickPurchaseStore.Label.Exit -> {
                QuickPurchaseAction.Exit(label.action)
            }

            is QuickPurchaseStore.Label.Share -> {
                QuickPurchaseAction.Share(label.referralLinkDescription)
            }
        },
    ).asFlow()
}
