/*
 * Maps each store label to a one-element Flow of a Component label: Closed becomes Submit and
 * Created becomes Back.
 */
package ru.dalvoza.syrinix.create.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStore

class CreateImportantDateTypeViewModelImplLabelsClosure :
    suspend (CreateImportantDateTypeStore.Label) -> Flow<Component.Label> {

    override suspend fun invoke(label: CreateImportantDateTypeStore.Label): Flow<Component.Label> {
        // This when covers every case of the sealed Label, so a new label will not compile until
        // it is mapped here.
        val intent = when (label) {
            CreateImportantDateTypeStore.Label.Closed -> Component.Label.Submit
            CreateImportantDateTypeStore.Label.Created -> Component.Label.Back
        }
        return listOf(intent).asFlow()
    }
}
