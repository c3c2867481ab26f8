package ru.dalvoza.syrinix.main.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.syrinix.main.domain.SyriNixStore

// Turns each store label into the view model outputs it stands for.
internal class SyriNixListViewModelImplLabelsClosure :
    suspend (SyriNixStore.Label) -> Flow<SyriNixListViewModel.Output> {
    /**
     * The `when` has no else branch, so adding a label to the store fails compilation here until
     * it is mapped.
     */
    override suspend fun invoke(label: SyriNixStore.Label): Flow<SyriNixListViewModel.Output> =
        when (label) {
            // A ShowToast label becomes exactly one RetryClicked output, emitted as a one-element
            // flow.
            SyriNixStore.Label.ShowToast -> listOf(SyriNixListViewModel.Output.RetryClicked).asFlow()
        }
}
