/*
 * Supplies the bonus store on demand by passing the component's storeFactory to
 * LoyaltyStoreFactoryCreateClosure on every call, with nothing cached here.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.LoyaltyBonusStore
import ru.dalvoza.domain.LoyaltyStoreFactoryCreateClosure

internal class LoyaltyViewModelImplStoreClosure(
    private val component: LoyaltyViewModelImpl,
) : () -> LoyaltyBonusStore {

    override fun invoke(): LoyaltyBonusStore =
        LoyaltyStoreFactoryCreateClosure(component.storeFactory)
}
