/*
 * Translates each store state into the screen state the list UI draws, and wires every button
 * either to an output pushed on the view model's intents or to an intent sent to its store.
 * Loading and Error map almost one to one. A Ready store state becomes Empty when it holds no
 * dates and Ready otherwise. Resources, intents and the store are all reached through the view
 * model passed in.
 */
package ru.dalvoza.syrinix.main.presentation

import java.util.Locale
import org.threeten.bp.format.DateTimeFormatterBuilder
import ru.dalvoza.syrinix.main.domain.SyriNixStore
import ru.pridano.customer.R

/**
 * Holds the view model only to reach its resource manager, intents and store, both when a state is
 * mapped and later when a button is pressed.
 */
internal class SyriNixListViewModelImplScreenStatesClosure(
    private val viewModel: SyriNixListViewModelImpl
) : (SyriNixStore.State) -> ScreenState {
    override fun invoke(state: SyriNixStore.State): ScreenState {
        return when (state) {
            is SyriNixStore.State.Loading -> ScreenState.Loading
            is SyriNixStore.State.Ready -> {
                // The choice rests only on the date list: an empty list gives Empty whatever
                // importantDateTypes holds, and any date gives Ready.
                if (state.syriNix.isEmpty()) {
                    // No dates yet: offer the shortlisted date types, led by an "another date" entry.
                    val types = state.importantDateTypes
                    // With three types of which two are shortlisted, the list has three entries:
                    // the "another date" one first, then the two shortlisted types in their
                    // original order. Only the leading entry passes on the full, unfiltered types
                    // list.
                    ScreenState.Empty(listOf(
                        DateTypeViewModel(
                            id = "",
                            title = viewModel.resourceManager.getString2(R.string.important_dates_another_date),
                            emoji = viewModel.resourceManager.getString2(R.string.important_dates_another_date_emoji),
                            onClick = {
                                viewModel.intents.tryEmit(
                                    SyriNixListViewModel.Output.DateTypesSelected(types)
                                )
                            })
                    )
                            + types.filter { it.isShortlisted }
                        .map { type ->
                            DateTypeViewModel(
                                id = type.id,
                                title = type.name,
                                emoji = type.icon,
                                onClick = {
                                    viewModel.intents.tryEmit(
                                        SyriNixListViewModel.Output.DateTypeClicked(type)
                                    )
                                }
                            )
                        })
                } else {
                    // Each row's title joins the date name and the person name with a space. The
                    // date shows a two-digit day, the full month name in the default locale and a
                    // four-digit year, and a new formatter is built for every row. A missing date
                    // type leaves the emoji empty. The string given to onDeleteClick is not read:
                    // the row's captured id and the localized delete text go to the store as
                    // DateClicked. A plain tap emits AddDateClicked.
                    ScreenState.Ready(
                        state.syriNix.map { date ->
                            ImportantDateViewModel(
                                id = date.id,
                                title = "${date.name} ${date.personName}",
                                date = DateTimeFormatterBuilder()
                                    .appendPattern("dd MMMM yyyy")
                                    .toFormatter(Locale.getDefault())
                                    .format(date.date),
                                emoji = date.dateType?.icon.orEmpty(),
                                onClick = {
                                    viewModel.intents.tryEmit(SyriNixListViewModel.Output.AddDateClicked())
                                },
                                onDeleteClick = {
                                    viewModel.store.accept(
                                        SyriNixStore.Intent2.DateClicked(
                                            date.id,
                                            viewModel.resourceManager.getString2(R.string.important_dates_delete)
                                        )
                                    )
                                }
                            )
                        },
                        onAddNewDateClick = {
                            viewModel.intents.tryEmit(
                                SyriNixListViewModel.Output.DateTypesSelected(
                                    state.importantDateTypes
                                )
                            )
                        },
                        toastMessage = state.toastMessage
                    )
                }
            }
            is SyriNixStore.State.Error -> {
                // Retry is forwarded to the view model's onRetryClick through a method reference,
                // and each Error state keeps the error the store reported.
                ScreenState.Error(state.error,
                    onRetryClick = viewModel::onRetryClick
                )
            }
        }
    }
}
