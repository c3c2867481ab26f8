/*
 * Adapts a StoriesStore to StoriesComponent: state is the store's state mapped through a closure
 * given this instance, and labels merge mapped store labels with locally emitted events. The
 * InstanceKeeper keeps the store, which a closure that also receives this instance builds. Dagger
 * assisted injection supplies the keeper, selected banner and banner list.
 */
package ru.dalvoza.stories.presentation

import mvi.asStore
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.merge
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.stories.domain.StoriesStore
import ru.dalvoza.stories.domain.StoriesStoreFactory

class StoriesViewModelImpl @AssistedInject internal constructor(
	val storeFactory: StoriesStoreFactory.Factory,
	@Assisted instanceKeeper: InstanceKeeper,
	@Assisted val selectedBanner: Banner,
	@Assisted val banners: List<Banner>,
) : StoriesComponent {

	/**
	 * getStore returns the store kept under this key and runs the closure only when none is kept
	 * yet.
	 */
	internal val store: StoriesStore = instanceKeeper.getStore(StoriesStore::class, StoriesViewModelImplStoreClosure(this))

	/**
	 * The one spare buffer slot lets tryEmit succeed without suspending.
	 */
	internal val events = MutableSharedFlow<StoriesComponent.Output>(extraBufferCapacity = 1)

	/**
	 * Each store label expands to a flow, and those flows are read one after another in order.
	 */
	@OptIn(ExperimentalCoroutinesApi::class)
	override val labels: Flow<StoriesComponent.Output> = merge(
		store.labels.flatMapConcat(StoriesViewModelImplLabelsClosure()),
		events,
	)

	override val state: Value<ScreenState> = store.asStore().map(StoriesViewModelImplScreenStatesClosure(this))

	/** Restores the state before the error and loads again. */
	fun onRetryClick() = store.accept(StoriesStore.Intent.Next)

	override fun dispose() {
		events.tryEmit(StoriesComponent.Output.Exit)
	}

	@AssistedFactory
	interface Factory {
		fun create(
			instanceKeeper: InstanceKeeper,
			selectedBanner: Banner,
			banners: List<Banner>,
		): StoriesViewModelImpl
	}
}
