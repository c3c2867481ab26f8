/*
 * Implements CatalogComponent on an MVIKotlin store held in the InstanceKeeper. State is the
 * store's state turned into a Decompose Value and mapped to screen state. Labels merge Events
 * derived from store labels with Events emitted locally. Segment changes go into the store as
 * intents, while refresh bypasses the store and is emitted straight onto labels.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import appinfo.ApplicationInfo
import kotlinx.collections.immutable.ImmutableList as BannerCollection
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import kotlinx.coroutines.flow.flatMapConcat
import mvi.asValue
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogStoreFactory

class CatalogViewModelImpl @AssistedInject constructor(
    val applicationInfo: ApplicationInfo,
    val storeFactory: CatalogStoreFactory.StoreFactoryProvider,
    val resourceManager: CatalogFormatter,
    @Assisted instanceKeeper: InstanceKeeper,
    @Assisted val arguments: CatalogArguments
) : CatalogComponent {

    /**
     * getStore builds the store only when the InstanceKeeper has none, so a recreated component
     * reuses the existing store and its state.
     */
    val store = instanceKeeper.getStore<CatalogFeature>(CatalogViewModelImplStoreClosure(this))

    /**
     * With no replay and one buffer slot, tryEmit never suspends. If the buffered event is still
     * unconsumed, the new one is rejected, and with no collector it is never delivered.
     */
    val intents = MutableSharedFlow<CatalogComponent.Event>(extraBufferCapacity = 1)

    /**
     * flatMapConcat fully collects the flow built for one store label before the next, keeping
     * label order. Local intents interleave with them in no fixed order.
     */
    override val labels = merge(
        store.labels.flatMapConcat(
            CatalogViewModelImplLabelsClosure()
        ),
        intents
    )

    override val state = store
        .asValue()
        .map(CatalogViewModelImplScreenStatesClosure(this))

    /**
     * The whole segment list goes to the store as a single SegmentUpdated intent.
     */
    override fun setSegments(segments: BannerCollection<String>) {
        val intent = CatalogFeature.Intent2.SegmentUpdated(segment = segments)
        store.accept(intent)
    }

    override fun refresh() {
        intents.tryEmit(CatalogComponent.Event.Refresh)
    }

    @AssistedFactory
    interface ComponentFactory {
        fun create(
            instanceKeeper: InstanceKeeper,
            arguments: CatalogArguments
        ): CatalogViewModelImpl
    }

    companion object {
        // True when the arguments carry a non-empty category id or slug
        fun CatalogViewModelImpl.hasSearchQuery() = when (val args = arguments) {
            is CatalogArguments.CategoryArguments -> args.category.id.isNotEmpty()
            is CatalogArguments.CategorySegmentsArguments -> args.category.id.isNotEmpty()
            is CatalogArguments.SlugSegmentsArguments -> args.idOrSlug.isNotEmpty()
            else -> false
        }
    }
}
