package app.navigation2

import ru.dalvoza.customer.presentation.cart.order.CustomerOrderFlowStarter
import ru.dalvoza.presentation.base.AbsBaseFragment

/**
 * Creates a CustomerOrderFlowStarter bound to the given AbsBaseFragment.
 */
interface FlowStarterFactory {
    fun createFlowStarter(target: AbsBaseFragment<*>): CustomerOrderFlowStarter
}
