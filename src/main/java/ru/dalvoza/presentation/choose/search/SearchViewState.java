/*
 * Records search-screen commands from the presenter in Moxy's view state and forwards each one to
 * every attached AddressChooseSearchView, so commands survive while no view is attached. Each
 * interface method builds a ViewCommand, queues it through viewCommands.beforeApply, calls the
 * same method on each attached view, then calls afterApply so the strategy can drop one-shot
 * commands. The nested command classes hold the arguments and repeat the same call when Moxy
 * restores the queue onto a newly attached view.
 */
package ru.dalvoza.presentation.choose.search;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

import ru.dalvoza.domain.order.FullAddressInfo;

public final class SearchViewState extends MvpViewState<AddressChooseSearchView> implements AddressChooseSearchView {

    @Override
    public final void showSelectedAddress(FullAddressInfo fullAddressInfo) {
        MaybeConfirmChosenAddressCommand maybeConfirmChosenAddressCommand = new MaybeConfirmChosenAddressCommand(fullAddressInfo);
        // beforeApply runs before the early return so the command is queued even when no view is
        // attached. Under the one-execution strategy it is then delivered once to the next view
        // that attaches.
        this.viewCommands.beforeApply(maybeConfirmChosenAddressCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseSearchView addressChooseSearchView : this.views) {
            addressChooseSearchView.showSelectedAddress(fullAddressInfo);
        }
        // afterApply runs only after the views have received the call. With
        // OneExecutionStateStrategy it removes this command from the queue, so a later reattach
        // does not show the address again.
        this.viewCommands.afterApply(maybeConfirmChosenAddressCommand);
    }

    @Override
    public final void closeScreen() {
        // The tag is "closeKeyboard" and the strategy is one-execution. A close request made while
        // no view is attached is therefore replayed once on the next attach and then dropped.
        CloseKeyboardCommand closeKeyboardCommand = new CloseKeyboardCommand("closeKeyboard", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(closeKeyboardCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseSearchView addressChooseSearchView : this.views) {
            addressChooseSearchView.closeScreen();
        }
        this.viewCommands.afterApply(closeKeyboardCommand);
    }

    @Override
    public final void showSuggestions(List<app.search.SuggestionItem> list) {
        SuggestionsCommand suggestionsCommand = new SuggestionsCommand(list);
        this.viewCommands.beforeApply(suggestionsCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseSearchView addressChooseSearchView : this.views) {
            addressChooseSearchView.showSuggestions(list);
        }
        this.viewCommands.afterApply(suggestionsCommand);
    }

    @Override
    public final void showError(String str) {
        // The error text is stored in a command tagged "setQuery", which replays showError with
        // that string once.
        QueryCommand queryCommand = new QueryCommand(str);
        this.viewCommands.beforeApply(queryCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseSearchView addressChooseSearchView : this.views) {
            addressChooseSearchView.showError(str);
        }
        this.viewCommands.afterApply(queryCommand);
    }

    @Override
    public final void showProgress(boolean z) {
        LoaderVisibleCommand loaderVisibleCommand = new LoaderVisibleCommand(z);
        this.viewCommands.beforeApply(loaderVisibleCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseSearchView addressChooseSearchView : this.views) {
            addressChooseSearchView.showProgress(z);
        }
        this.viewCommands.afterApply(loaderVisibleCommand);
    }

    public final class CloseKeyboardCommand extends ViewCommand<AddressChooseSearchView> {
        public CloseKeyboardCommand(String str, Class<? extends StateStrategy> cls) {
            super(str, cls);
        }

        @Override
        public final void apply(AddressChooseSearchView addressChooseSearchView) {
            addressChooseSearchView.closeScreen();
        }
    }

    public final class QueryCommand extends ViewCommand<AddressChooseSearchView> {
        public final String query;

        public QueryCommand(String str) {
            super("setQuery", OneExecutionStateStrategy.class);
            this.query = str;
        }

        @Override
        public final void apply(AddressChooseSearchView addressChooseSearchView) {
            addressChooseSearchView.showError(this.query);
        }
    }

    public final class SuggestionsCommand extends ViewCommand<AddressChooseSearchView> {
        public final List<app.search.SuggestionItem> suggestions;

        public SuggestionsCommand(List<app.search.SuggestionItem> list) {
            // AddToEndSingleStrategy removes any earlier "setSuggestions" command before appending
            // this one, so only the latest list is replayed to a reattached view.
            super("setSuggestions", AddToEndSingleStrategy.class);
            this.suggestions = list;
        }

        @Override
        public final void apply(AddressChooseSearchView addressChooseSearchView) {
            addressChooseSearchView.showSuggestions(this.suggestions);
        }
    }

    public final class MaybeConfirmChosenAddressCommand extends ViewCommand<AddressChooseSearchView> {
        public final FullAddressInfo address;

        public MaybeConfirmChosenAddressCommand(FullAddressInfo fullAddressInfo) {
            super("showMaybeConfirmChosenAddressDialog", OneExecutionStateStrategy.class);
            this.address = fullAddressInfo;
        }

        @Override
        public final void apply(AddressChooseSearchView addressChooseSearchView) {
            addressChooseSearchView.showSelectedAddress(this.address);
        }
    }

    public final class LoaderVisibleCommand extends ViewCommand<AddressChooseSearchView> {
        public final boolean visible;

        public LoaderVisibleCommand(boolean z) {
            // The command is keyed by "setLoaderVisible" with the same strategy. After
            // showProgress(true) followed by showProgress(false), only the false command remains,
            // so a reattached view starts with the loader hidden.
            super("setLoaderVisible", AddToEndSingleStrategy.class);
            this.visible = z;
        }

        @Override
        public final void apply(AddressChooseSearchView addressChooseSearchView) {
            addressChooseSearchView.showProgress(this.visible);
        }
    }
}
