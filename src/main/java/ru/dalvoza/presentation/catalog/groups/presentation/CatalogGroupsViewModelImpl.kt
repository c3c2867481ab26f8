/*
 * Wraps a CatalogGroupsStore taken from the InstanceKeeper and exposes it to the screen in two
 * forms: store labels as an Rx Observable, and store state as a Decompose Value mapped into screen
 * State. Every public action method sends exactly one intent to the store and returns at once. The
 * screen state and the label stream both read the one store, so the store has to exist before
 * either of them is built.
 */
package ru.dalvoza.presentation.catalog.groups.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import io.reactivex.Observable
import mvi.asValue
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStoreFactory
import ru.dalvoza.domain.catalog.CategoryGroups
import ru.dalvoza.domain.catalog.SectionGroups
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable

class CatalogGroupsViewModelImpl internal constructor(
    schedulers: RxSchedulers,
    internal val storeFactory: CatalogGroupsStoreFactory.Provider,
    instanceKeeper: InstanceKeeper
) {
    
    /**
     * Must stay above states and screenStates, because Kotlin runs property initializers in
     * declaration order and both of those read store. getStore returns the store the keeper
     * already holds when there is one, so the store survives recreation of this class for as long
     * as the keeper lives.
     */
    internal val store: CatalogGroupsStore = instanceKeeper.getStore(CatalogGroupsViewModelImplStoreClosure(this))
    
    /**
     * Store labels are delivered on the main scheduler so subscribers can touch UI directly.
     */
    val states: Observable<CatalogGroupsStore.CatalogGroupsLabel> = store.toObservable().observeOn(schedulers.ui())
    
    /**
     * The closure turns each store state into a State, and the Value emits again whenever the
     * store state changes.
     */
    val screenStates: Value<State> = store.asValue().map(CatalogGroupsViewModelImplScreenStatesClosure(this))

    fun onRetryClick() = store.accept(CatalogGroupsStore.CatalogGroupsIntent.RetryClick)

    /** Shows [section]'s categories; [regionName] is the title the screen keeps. */
    fun getSection(section: SectionGroups, catalogs: Map<SectionGroups, List<CategoryGroups>>, regionName: String) =
        store.accept(CatalogGroupsStore.CatalogGroupsIntent.SelectSection(regionName, catalogs, section))

    fun goToCategory(categoryId: String, categoryName: String) =
        store.accept(CatalogGroupsStore.CatalogGroupsIntent.GoToCategory(categoryId, categoryName))

    fun goToSelectRegion() = store.accept(CatalogGroupsStore.CatalogGroupsIntent.GoToSelectRegion)

    fun goToSearchProducts() = store.accept(CatalogGroupsStore.CatalogGroupsIntent.GoToSearchProducts)

    fun goToScanProduct() = store.accept(CatalogGroupsStore.CatalogGroupsIntent.GoToScanProduct)

    fun onBackPressed() = store.accept(CatalogGroupsStore.CatalogGroupsIntent.BackPressed)

    /**
     * Callers supply only the InstanceKeeper here; the schedulers and store factory must come from
     * whatever implements this.
     */
    interface Factory {
        fun create(instanceKeeper: InstanceKeeper): CatalogGroupsViewModelImpl
    }
}
