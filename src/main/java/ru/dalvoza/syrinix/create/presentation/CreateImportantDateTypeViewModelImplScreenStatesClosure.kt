/*
 * Turns each store State into a ScreenState for the UI. Loading maps straight across, and Error
 * gets a retry callback. Ready builds InputState holders for the person name, the event name and
 * the date. Their value changes, the dialog toggle and the create click are all wired back to the
 * component's methods, so UI events reach the component rather than the store.
 */
package ru.dalvoza.syrinix.create.presentation

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStore
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.InputState

class CreateImportantDateTypeViewModelImplScreenStatesClosure(
    private val component: CreateImportantDateTypeViewModelImpl
) : (CreateImportantDateTypeStore.State) -> ScreenState {

    override fun invoke(state: CreateImportantDateTypeStore.State): ScreenState {
        return when (state) {
            is CreateImportantDateTypeStore.State.Loading -> ScreenState.Loading
            is CreateImportantDateTypeStore.State.Error -> ScreenState.Error(
                error = state.error ?: IllegalStateException(),
                onRetryClick = component::onRetryClick,
            )
            is CreateImportantDateTypeStore.State.Ready -> {
                // A date type without an id gets the own-date name and icon
                val dateType = if (state.dateType.id.isEmpty()) {
                    // copy keeps every other field of the date type and replaces only name and
                    // icon with strings from the resource manager.
                    state.dateType.copy(
                        name = component.resourceManager.getString2(R.string.important_dates_own_date),
                        icon = component.resourceManager.getString2(R.string.important_dates_own_date_emoji),
                    )
                } else {
                    state.dateType
                }
                val errorDate = state.errorDate
                val errorEvent = state.errorEvent
                // initialText is taken from the store state each time the state is mapped, and
                // edits go to onNameChange.
                val personNameState = InputState(
                    initialText = state.personName,
                    onValueChange = component::onNameChange,
                )
                val eventNameState = InputState(
                    initialText = state.eventName,
                    onValueChange = component::onEventNameChange,
                )
                val date: LocalDate? = state.date
                val formattedDate: String? = if (date != null) {
                    // The pattern pads day and month to two digits, so day 5 of month 3 renders as
                    // 05.03 followed by the four-digit year; a new formatter is built on each
                    // call.
                    DateTimeFormatter.ofPattern("dd.MM.yyyy").format(date)
                } else null
                // A null date yields an empty field text instead of null.
                val formatterTextFieldDateState: String = formattedDate ?: ""
                // Text typed into the date field is passed to onDateChange.
                val dateState = InputState(
                    initialText = formatterTextFieldDateState,
                    onValueChange = component::onDateChange,
                )
                // The date and event error strings are passed through from the store unchanged.
                ScreenState.Ready(
                    dateType = dateType,
                    errorDate = errorDate,
                    errorEvent = errorEvent,
                    textFieldEventState = eventNameState,
                    textFieldPersonState = personNameState,
                    textFieldDateState = dateState,
                    isDateDialog = state.isDateDialog,
                    showDateDialog = component::showDateDialog,
                    onImportantDateCreateClick = component::onImportantDateCreateClick,
                )
            }
        }
    }
}
