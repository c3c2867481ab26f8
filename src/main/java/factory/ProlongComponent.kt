/*
 * Serves through get as a provider of the prolong store creator, and also exposes the factory of
 * the screen's component.
 */
package factory

import javax.inject.Provider
import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStoreFactory
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongComponentImpl

/**
 * The prolong screen's component: it hands out the store creator (ProlongInteractorHolder reads it
 * as a provider) and the factory of the screen's component (ProlongFragment's `details`).
 */
interface ProlongComponent : Provider<ProlongStoreFactory.ProlongCreator> {
    val details: ProlongComponentImpl.Factory
}
