/*
 * Builds the prolong screen's graph by hand from the app and data components; it can only be made
 * through Factory.create, since the constructor is private.
 */
package prolongcomponent

import app.di2.AppComponent
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import factory.ProlongComponent
import javax.inject.Provider
import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongInteractorProvider
import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongMessageFormatter
import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStoreFactory
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongComponentImpl
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongInteractorHolder
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongPresenterFactoryImpl
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongResources
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.domain.order.OrderDataSource

/**
 * The prolong screen's graph, wired by ProlongInjector: the orders data source of the data
 * component, a store factory and the app's context for the option texts.
 */
class DaggerProlongComponent private constructor(
    appComponent: AppComponent,
    dataComponent: DataComponentImpl,
) : ProlongComponent {

    /**
     * Built once per component. The providers inside it are lambdas, so each get() reads
     * orderDomainEntity() again, makes a new DefaultStoreFactory and makes new ProlongResources
     * over the app context.
     */
    private val creator = ProlongInteractorProvider(
        ProlongMessageFormatter(
            Provider<OrderDataSource> { dataComponent.orderDomainEntity() },
            Provider<StoreFactory> { DefaultStoreFactory() },
            Provider { ProlongResources(appComponent.context()) },
        )
    )

    override fun get(): ProlongStoreFactory.ProlongCreator = creator

    /**
     * Declared after creator, so creator is already set when this is passed to
     * ProlongInteractorHolder; reordering the two would let a get() made during construction
     * return null.
     */
    override val details: ProlongComponentImpl.Factory = ProlongPresenterFactoryImpl(ProlongInteractorHolder(this))

    class Factory {
        fun create(appComponent: AppComponent, dataComponent: DataComponentImpl): ProlongComponent =
            DaggerProlongComponent(appComponent, dataComponent)
    }

    /**
     * factory() returns a new Factory on each call, and the factory keeps no state.
     */
    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
