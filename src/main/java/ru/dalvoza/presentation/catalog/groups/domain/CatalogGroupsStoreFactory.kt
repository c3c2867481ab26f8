/*
 * Builds the parts of an MVIKotlin store for the catalog groups screen: one bootstrap action, an
 * executor, messages and a reducer. The Init action starts a load while the state is Loading. The
 * load publishes Loading, then Ready with sections mapped to their child categories, or Failed
 * with the error. Intents for navigation become labels, and SelectSection rebuilds the Ready state
 * from the data the intent carries. The reducer ignores the previous state, so each message alone
 * decides the next one.
 */
package ru.dalvoza.presentation.catalog.groups.domain

import android.net.Uri
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee
import ru.dalvoza.domain.catalog.CatalogCacheUseCase
import ru.dalvoza.domain.catalog.CategoryGroups
import ru.dalvoza.domain.catalog.SectionGroups
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.domain.catalog.toModel
import ru.dalvoza.domain.catalog.toSectionGroups
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore.CatalogGroupsIntent
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore.CatalogGroupsLabel
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore.CatalogGroupsState
import ru.dalvoza.utils.mvikotlin.rxjava.RxjavaExecutor

/**
 * storeFactory is public because StoreImpl reads it to create the store; the other stored values
 * are used only by ExecutorImpl.
 */
class CatalogGroupsStoreFactory(
    val storeFactory: StoreFactory,
    private val schedulers: RxSchedulers,
    subscribeToRegionChanges: AuthFlowUseCase,
    private val applicationInfo: ApplicationInfo,
    getEmployee: GetCurrentEmployee,
    private val getCatalogGroups: CatalogCacheUseCase
) {

    /**
     * Init is the only action; StoreImpl's bootstrapper dispatches it once when the store starts.
     */
    sealed interface Action {
        /**
         * Подгрузить категории поиска
         */
        object Init : Action
    }

    /**
     * Declared inner so it can reach the factory's schedulers, applicationInfo and
     * getCatalogGroups; StoreImpl passes its constructor reference as executorFactory.
     */
    inner class ExecutorImpl :
        RxjavaExecutor<CatalogGroupsIntent, Action, CatalogGroupsState, Message, CatalogGroupsLabel>() {

        override fun processIntent(intent: CatalogGroupsIntent, getState: () -> CatalogGroupsState) {
            super.processIntent(intent, getState)
            when(intent) {
                CatalogGroupsIntent.BackPressed -> publishLabel(CatalogGroupsLabel.NoLabel)
                is CatalogGroupsIntent.GoToCategory -> {
                    // categoryId may be a full URI or a bare id. For
                    // "catalog/shoes?segment=a&segment=a&sort=price" the result is id "shoes",
                    // segments {a} and sort "price". A bare "shoes" parses as a relative path
                    // whose last segment is itself. With no sort parameter, null goes to
                    // ProductsSort.fromValue.
                    val uri = Uri.parse(intent.categoryId)
                    val categoryId = uri.lastPathSegment ?: intent.categoryId
                    val segments = uri.getQueryParameters("segment").toSet()
                    val sort = uri.getQueryParameter("sort")
                    publishLabel(CatalogGroupsLabel.OnCategory(categoryId, intent.categoryName, segments, ProductsSort.fromValue(sort)))
                }
                CatalogGroupsIntent.GoToScanProduct -> publishLabel(CatalogGroupsLabel.OnScanProduct)
                CatalogGroupsIntent.GoToSearchProducts -> publishLabel(CatalogGroupsLabel.OnSearchProducts)
                CatalogGroupsIntent.GoToSelectRegion -> publishLabel(CatalogGroupsLabel.OnSelectRegion)
                is CatalogGroupsIntent.SelectSection -> {
                    // Sections keep the map's iteration order. If selectedSection is not a key,
                    // categories is empty and index is -1. Example: keys [A, B] with B selected
                    // gives index 1 and B's categories.
                    val sections = intent.catalogs.keys.toList()
                    val selectedSection = intent.selectedSection
                    val categories = intent.catalogs[selectedSection].orEmpty()
                    val index = sections.indexOf(selectedSection)
                    publishMessage(Section(sections, categories, intent.catalogs, intent.regionName, index))
                }
                // Retry reuses the normal load, whose doOnSubscribe puts the state back to Loading
                // before the request runs.
                CatalogGroupsIntent.RetryClick -> loadCatalogGroups()
                else -> { }
            }
        }

        override fun processAction(action: Action, getState: () -> CatalogGroupsState) {
            super.processAction(action, getState)
            // The state is read once before branching. Only Loading starts a load, which matches
            // the Loading initial state set in StoreImpl.
            val state = getState()
            when(action) {
                Action.Init -> {
                    if (state is CatalogGroupsStore.CatalogGroupsState.Loading)
                        loadCatalogGroups()
                    if (state is CatalogGroupsStore.CatalogGroupsState.Ready) {
                    }
                    if (state is CatalogGroupsStore.CatalogGroupsState.Error)
                        Unit
                }
                else -> Unit
            }
        }

        /**
         * Runs the use case on the io scheduler and delivers on ui. Sections become a map from
         * section to its children; if two sections map to equal keys, the later one's children
         * win. The subscription is added to the executor's disposables.
         */
        fun loadCatalogGroups() {
            getCatalogGroups(SharedInstanceHolder)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { publishMessage(Loading) }
                .subscribeBy(
                    onSuccess = { sections ->
                        val catalogs = sections.map { it }
                            .associate { it.toSectionGroups() to it.toModel().children }
                            .toList()
                            .toMap()
                        if (applicationInfo.applicationType == ApplicationType.CUSTOMER) {
                            // Ready shows the first section's categories, with selectedSection
                            // defaulting to 0 and region empty. With no sections, both lists are
                            // empty.
                            publishMessage(
                                Ready(
                                    sections = catalogs.keys.toList(),
                                    categories = catalogs.values.firstOrNull().orEmpty(),
                                    catalogs = catalogs,
                                    ""
                                )
                            )
                        } else {
                            publishMessage(
                                Ready(
                                    sections = catalogs.keys.toList(),
                                    categories = catalogs.values.firstOrNull().orEmpty(),
                                    catalogs = catalogs,
                                    ""
                                )
                            )
                        }
                    },
                    onError = { err ->
                        publishMessage(Failed(err))
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Ready and Section produce the same state shape. Ready always selects index 0, while Section
     * carries the index computed from the intent.
     */
    object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<CatalogGroupsState, Message> {
        override fun CatalogGroupsState.reduce(msg: Message) : CatalogGroupsState {
            return when (msg) {
                is Ready -> CatalogGroupsStore.CatalogGroupsState.Ready(
                    sections = msg.sections, categories = msg.categories, catalogs = msg.catalogs,
                    region = msg.region,
                    selectedSection = msg.selectedSection
                )
                is Section -> CatalogGroupsStore.CatalogGroupsState.Ready(
                    sections = msg.sections, categories = msg.categories, catalogs = msg.catalogs,
                    region = msg.region,
                    selectedSection = msg.selectedSection
                )
                is Failed -> CatalogGroupsStore.CatalogGroupsState.Error(msg.err)
                Loading -> CatalogGroupsStore.CatalogGroupsState.Loading
            }
        }
    }

    interface Provider {
        fun create() : CatalogGroupsStoreFactory
    }

    /**
     * Messages go only from ExecutorImpl to Reducer and never leave the store.
     */
    sealed interface Message

    /* Catalog selected */
    data class Section(val sections: List<SectionGroups>, val categories: List<CategoryGroups>, val catalogs: Map<SectionGroups, List<CategoryGroups>>, val region: String, val selectedSection: Int) : Message

    /**
     * Holds the load error so the Error state can show it and RetryClick can start again.
     */
    class Failed(val err: Throwable) : Message

    /* Categories loaded */
    data class Ready(val sections: List<SectionGroups>, val categories: List<CategoryGroups>, val catalogs: Map<SectionGroups, List<CategoryGroups>>, val region: String, val selectedSection: Int = 0) : Message

    object Loading : Message

}
