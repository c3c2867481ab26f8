/*
 * Turns a store label into a flow of component outputs; the Dismissed label becomes a flow that
 * emits a single Exit output.
 */
package ru.dalvoza.stories.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.stories.domain.StoriesStore

internal class StoriesViewModelImplLabelsClosure : suspend (StoriesStore.Label) -> Flow<StoriesComponent.Output> {
    override suspend fun invoke(label: StoriesStore.Label) = when (label) {
        StoriesStore.Label.Dismissed -> listOf(StoriesComponent.Output.Exit).asFlow()
    }
}
