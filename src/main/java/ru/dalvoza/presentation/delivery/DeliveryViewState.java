/*
 * Keeps the delivery-address screen's commands in Moxy's view state and forwards each call to
 * every attached DeliveryAddressView. Each interface method wraps its arguments in a ViewCommand
 * and queues it via viewCommands.beforeApply. It returns early if no view is attached; otherwise
 * it calls the same method on each view and then afterApply. The command's tag and strategy decide
 * what a newly attached view receives: AddToEndSingleStrategy keeps only the newest command per
 * tag, while OneExecutionStateStrategy replays a queued command once and then drops it.
 */
package ru.dalvoza.presentation.delivery;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

import ru.dalvoza.CheckoutResult;
import ru.dalvoza.domain.address.choose.AddressChooseMode;
import ru.dalvoza.presentation.model.AddressView;

public final class DeliveryViewState extends MvpViewState<DeliveryAddressView> implements DeliveryAddressView {
    @Override // ru.dalvoza.presentation.delivery.DeliveryAddressView
    public final void showOrder(CheckoutResult.CheckoutOutcome checkoutOutcome, ru.dalvoza.presentation.model.DeliveryAddressView deliveryAddressModel) {
        // The command is tagged "returnResultAndClose" with the one-execution strategy. If no view
        // is attached, the outcome and address model are delivered once to the next view and then
        // removed.
        ReturnResultCommand returnResultCommand = new ReturnResultCommand(deliveryAddressModel, checkoutOutcome);
        this.viewCommands.beforeApply(returnResultCommand);
        if (hasNotView()) {
            return;
        }
        for (DeliveryAddressView deliveryAddressView : this.views) {
            deliveryAddressView.showOrder(checkoutOutcome, deliveryAddressModel);
        }
        // Removing the delivered one-execution command here keeps a recreated view from running
        // showOrder a second time.
        this.viewCommands.afterApply(returnResultCommand);
    }

    @Override // ru.dalvoza.presentation.delivery.DeliveryAddressView
    public final void showAddress(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4) {
        // All four sequences travel together in one "setDetails" command. A later showAddress
        // therefore replaces all four at once on replay, rather than updating single fields.
        SetDetailsCommand setDetailsCommand = new SetDetailsCommand(charSequence, charSequence2, charSequence3, charSequence4);
        this.viewCommands.beforeApply(setDetailsCommand);
        if (hasNotView()) {
            return;
        }
        for (DeliveryAddressView deliveryAddressView : this.views) {
            deliveryAddressView.showAddress(charSequence, charSequence2, charSequence3, charSequence4);
        }
        this.viewCommands.afterApply(setDetailsCommand);
    }

    @Override // ru.dalvoza.presentation.delivery.DeliveryAddressView
    public final void showFieldError(String str) {
        // This command shares the "showError" tag with ShowThrowableCommand under
        // AddToEndSingleStrategy. Queuing a field error removes a queued throwable error and the
        // reverse, so a reattached view gets only the newer of the two.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(str);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (DeliveryAddressView deliveryAddressView : this.views) {
            deliveryAddressView.showFieldError(str);
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override // ru.dalvoza.presentation.delivery.DeliveryAddressView
    public final void showDetailsFields(boolean z) {
        // Only the latest visibility flag is kept, so a restored view shows or hides the detail
        // fields according to the last call.
        ShowDetailsFieldsCommand showDetailsFieldsCommand = new ShowDetailsFieldsCommand(z);
        this.viewCommands.beforeApply(showDetailsFieldsCommand);
        if (hasNotView()) {
            return;
        }
        for (DeliveryAddressView deliveryAddressView : this.views) {
            deliveryAddressView.showDetailsFields(z);
        }
        this.viewCommands.afterApply(showDetailsFieldsCommand);
    }

    @Override // ru.dalvoza.presentation.delivery.DeliveryAddressView
    public final void clearErrors() {
        // clearErrors is queued under "showContent", separate from "showError". For example,
        // showError(A) then clearErrors leaves [error A, content], and replay shows A and then
        // clears it. A later showError(B) gives [content, error B], so replay clears and then
        // shows B.
        ShowContentCommand showContentCommand = new ShowContentCommand("showContent", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showContentCommand);
        if (hasNotView()) {
            return;
        }
        for (DeliveryAddressView deliveryAddressView : this.views) {
            deliveryAddressView.clearErrors();
        }
        this.viewCommands.afterApply(showContentCommand);
    }

    @Override // ru.dalvoza.presentation.delivery.DeliveryAddressView
    public final void setSaveEnabled(boolean z) {
        EnableSaveButtonCommand enableSaveButtonCommand = new EnableSaveButtonCommand(z);
        this.viewCommands.beforeApply(enableSaveButtonCommand);
        if (hasNotView()) {
            return;
        }
        for (DeliveryAddressView deliveryAddressView : this.views) {
            deliveryAddressView.setSaveEnabled(z);
        }
        this.viewCommands.afterApply(enableSaveButtonCommand);
    }

    @Override // ru.dalvoza.presentation.delivery.DeliveryAddressView
    public final void showError(Throwable th) {
        // A Throwable error goes through the same tag as a field error, so the two replace each
        // other in the queue.
        ShowThrowableCommand showThrowableCommand = new ShowThrowableCommand(th);
        this.viewCommands.beforeApply(showThrowableCommand);
        if (hasNotView()) {
            return;
        }
        for (DeliveryAddressView deliveryAddressView : this.views) {
            deliveryAddressView.showError(th);
        }
        this.viewCommands.afterApply(showThrowableCommand);
    }

    @Override // ru.dalvoza.presentation.delivery.DeliveryAddressView
    public final void close() {
        // close is stored as a "showLoading" command with AddToEndSingleStrategy, which is not
        // dropped after it runs. Every view attached to this state later also receives close() on
        // restore.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (DeliveryAddressView deliveryAddressView : this.views) {
            deliveryAddressView.close();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override // ru.dalvoza.presentation.delivery.DeliveryAddressView
    public final void navigateToChooseAddress(AddressChooseMode addressChooseMode) {
        // With one-execution, a navigation requested while no view is attached happens once on the
        // next attach and is not repeated on later ones.
        GoToSelectAddressCommand goToSelectAddressCommand = new GoToSelectAddressCommand(addressChooseMode);
        this.viewCommands.beforeApply(goToSelectAddressCommand);
        if (hasNotView()) {
            return;
        }
        for (DeliveryAddressView deliveryAddressView : this.views) {
            deliveryAddressView.navigateToChooseAddress(addressChooseMode);
        }
        this.viewCommands.afterApply(goToSelectAddressCommand);
    }

    @Override // ru.dalvoza.presentation.delivery.DeliveryAddressView
    public final void showAddressDetails(AddressView addressView) {
        ShowAddressCommand showAddressCommand = new ShowAddressCommand(addressView);
        this.viewCommands.beforeApply(showAddressCommand);
        if (hasNotView()) {
            return;
        }
        // showAddressDetails ("showAddress") and showAddress ("setDetails") use different tags.
        // Both can sit in the queue and replay in the order they were last called.
        for (DeliveryAddressView deliveryAddressView : this.views) {
            deliveryAddressView.showAddressDetails(addressView);
        }
        this.viewCommands.afterApply(showAddressCommand);
    }

    public final class GoToSelectAddressCommand extends ViewCommand<DeliveryAddressView> {
        public final AddressChooseMode mode;

        public GoToSelectAddressCommand(AddressChooseMode addressChooseMode) {
            super("goToSelectAddress", OneExecutionStateStrategy.class);
            this.mode = addressChooseMode;
        }

        @Override
        public final void apply(DeliveryAddressView deliveryAddressView) {
            deliveryAddressView.navigateToChooseAddress(this.mode);
        }
    }

    public final class ShowAddressCommand extends ViewCommand<DeliveryAddressView> {
        public final AddressView address;

        public ShowAddressCommand(AddressView addressView) {
            // Only the latest AddressView under "showAddress" is kept for replay.
            super("showAddress", AddToEndSingleStrategy.class);
            this.address = addressView;
        }

        @Override
        public final void apply(DeliveryAddressView deliveryAddressView) {
            deliveryAddressView.showAddressDetails(this.address);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<DeliveryAddressView> {
        public final String error;

        public ShowErrorCommand(String str) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = str;
        }

        @Override
        public final void apply(DeliveryAddressView deliveryAddressView) {
            deliveryAddressView.showFieldError(this.error);
        }
    }

    /**
     * Holds showAddress's four arguments in call order. apply passes them back in the same order,
     * so first through fourth must stay aligned with the interface parameters.
     */
    public final class SetDetailsCommand extends ViewCommand<DeliveryAddressView> {
        public final CharSequence first;
        public final CharSequence second;
        public final CharSequence third;
        public final CharSequence fourth;

        public SetDetailsCommand(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4) {
            super("setDetails", AddToEndSingleStrategy.class);
            this.first = charSequence;
            this.second = charSequence2;
            this.third = charSequence3;
            this.fourth = charSequence4;
        }

        @Override
        public final void apply(DeliveryAddressView deliveryAddressView) {
            deliveryAddressView.showAddress(this.first, this.second, this.third, this.fourth);
        }
    }

    public final class ShowDetailsFieldsCommand extends ViewCommand<DeliveryAddressView> {
        public final boolean visible;

        public ShowDetailsFieldsCommand(boolean z) {
            // The flag is stored as given and later passed to showDetailsFields.
            super("showDetailsFields", AddToEndSingleStrategy.class);
            this.visible = z;
        }

        @Override
        public final void apply(DeliveryAddressView deliveryAddressView) {
            deliveryAddressView.showDetailsFields(this.visible);
        }
    }

    public final class EnableSaveButtonCommand extends ViewCommand<DeliveryAddressView> {
        public final boolean enabled;

        public EnableSaveButtonCommand(boolean z) {
            super("enableSaveButton", AddToEndSingleStrategy.class);
            // Only the last enabled flag survives in the queue, so a restored view gets the latest
            // save-button state.
            this.enabled = z;
        }

        @Override
        public final void apply(DeliveryAddressView deliveryAddressView) {
            deliveryAddressView.setSaveEnabled(this.enabled);
        }
    }

    /**
     * Holds the model and the outcome. The constructor takes the model first, but apply calls
     * showOrder with the outcome first, matching the interface's own parameter order.
     */
    public final class ReturnResultCommand extends ViewCommand<DeliveryAddressView> {
        public final ru.dalvoza.presentation.model.DeliveryAddressView result;
        public final CheckoutResult.CheckoutOutcome outcome;

        public ReturnResultCommand(ru.dalvoza.presentation.model.DeliveryAddressView deliveryAddressModel, CheckoutResult.CheckoutOutcome checkoutOutcome) {
            super("returnResultAndClose", OneExecutionStateStrategy.class);
            this.result = deliveryAddressModel;
            this.outcome = checkoutOutcome;
        }

        @Override
        public final void apply(DeliveryAddressView deliveryAddressView) {
            ru.dalvoza.presentation.model.DeliveryAddressView deliveryAddressModel = this.result;
            deliveryAddressView.showOrder(this.outcome, deliveryAddressModel);
        }
    }

    /**
     * Replaying this command calls close() on the view. Its tag and strategy are supplied where
     * DeliveryViewState.close() creates it.
     */
    public final class ShowLoadingCommand extends ViewCommand<DeliveryAddressView> {
        @Override
        public final void apply(DeliveryAddressView deliveryAddressView) {
            deliveryAddressView.close();
        }

        public ShowLoadingCommand(String str, Class<? extends StateStrategy> cls) {
            super(str, cls);
        }
    }

    /**
     * Carries a Throwable under the tag "showError", so it and ShowErrorCommand replace each other
     * in the queue.
     */
    public final class ShowThrowableCommand extends ViewCommand<DeliveryAddressView> {
        public final Throwable error;

        public ShowThrowableCommand(Throwable th) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = th;
        }

        @Override
        public final void apply(DeliveryAddressView deliveryAddressView) {
            deliveryAddressView.showError(this.error);
        }
    }

    /**
     * Replays clearErrors(). Its tag and strategy are supplied where clearErrors() creates it.
     */
    public final class ShowContentCommand extends ViewCommand<DeliveryAddressView> {
        @Override
        public final void apply(DeliveryAddressView deliveryAddressView) {
            deliveryAddressView.clearErrors();
        }

        public ShowContentCommand(String str, Class<? extends StateStrategy> cls) {
            super(str, cls);
        }
    }
}
