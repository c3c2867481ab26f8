package ru.dalvoza.syrinix.create.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStore

class CreateImportantDateTypeViewModelImplLabelsClosure :
    suspend (CreateImportantDateTypeStore.Label) -> Flow<Component.Intent2> {

    override suspend fun invoke(label: CreateImportantDateTypeStore.Label): Flow<Component.Intent2> {
        val intent = when (label) {
            CreateImportantDateTypeStore.Label.Closed -> Component.Intent2.Submit
            CreateImportantDateTypeStore.Label.Created -> Component.Intent2.Back
        }
        // Each label maps to exactly one intent, wrapped in a one-element flow to fit the
        // closure's Flow return type.
        return listOf(intent).asFlow()
    }
}
