/*
 * Moxy view state for the address chooser. Each view method wraps its argument in a command,
 * records it in the command queue, then forwards the call to every attached view. When no view is
 * attached, the command stays queued and Moxy replays it once a view attaches.
 */
package ru.dalvoza.presentation.choose;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.dalvoza.domain.order.Address;

public final class AddressChooseViewState extends MvpViewState<AddressChooseView> implements AddressChooseView {

    public final class ExitCommand extends ViewCommand<AddressChooseView> {
        public final Address order;

        public ExitCommand(Address address) {
            // OneExecutionStateStrategy drops the command once afterApply runs, so a returned
            // address is delivered once and is not replayed on later attaches.
            super("returnAddress", OneExecutionStateStrategy.class);
            this.order = address;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(AddressChooseView addressChooseView) {
            addressChooseView.returnAddress(this.order);
        }
    }

    public final class SetCurrentScreenCommand extends ViewCommand<AddressChooseView> {
        public final AddressChooseScreen screen;

        public SetCurrentScreenCommand(AddressChooseScreen addressChooseScreen) {
            // AddToEndSingleStrategy keeps only the newest showScreen command in the queue, so a
            // newly attached view gets just the current screen.
            super("showScreen", AddToEndSingleStrategy.class);
            this.screen = addressChooseScreen;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(AddressChooseView addressChooseView) {
            addressChooseView.showScreen(this.screen);
        }
    }

    @Override // ru.dalvoza.presentation.choose.AddressChooseView
    public void returnAddress(Address address) {
        ExitCommand exitCommand = new ExitCommand(address);
        this.viewCommands.beforeApply(exitCommand);
        // Returning here skips afterApply, which leaves the command queued for the next view that
        // attaches.
        if (hasNotView()) {
            return;
        }
        for (AddressChooseView addressChooseView : this.views) {
            addressChooseView.returnAddress(address);
        }
        this.viewCommands.afterApply(exitCommand);
    }

    @Override // ru.dalvoza.presentation.choose.AddressChooseView
    public void showScreen(AddressChooseScreen addressChooseScreen) {
        SetCurrentScreenCommand setCurrentScreenCommand = new SetCurrentScreenCommand(addressChooseScreen);
        this.viewCommands.beforeApply(setCurrentScreenCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseView addressChooseView : this.views) {
            addressChooseView.showScreen(addressChooseScreen);
        }
        this.viewCommands.afterApply(setCurrentScreenCommand);
    }
}
