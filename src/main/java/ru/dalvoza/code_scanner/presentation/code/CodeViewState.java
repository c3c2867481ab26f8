/*
 * Relays every CodeScannerView call from a presenter to the attached views and records it as a
 * Moxy ViewCommand, so the call can be replayed to a view that attaches later. Each interface
 * method builds one command, passes it to viewCommands.beforeApply so the queue's strategy can
 * store it, then calls the same method on each attached view, then calls afterApply. One-shot
 * calls use OneExecutionStateStrategy and are dropped once a view has received them. State-like
 * calls use AddToEndSingleStrategy, so only the newest value of each kind stays queued. Each
 * command class's apply calls the view method named in it, which is the method that creates that
 * command.
 */
package ru.dalvoza.code_scanner.presentation.code;

import android.os.Parcelable;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.dalvoza.code_scanner.CodeType;
import ru.dalvoza.domain.barcode.BarcodeScannerType;
import ru.dalvoza.domain.barcode.BarcodeType;
import app.ui.UiText;

/**
 * Both the proxy view handed to the presenter and the owner of the replay queue: viewCommands and
 * views come from MvpViewState, and the inner command classes reach no state of this object beyond
 * what they store themselves.
 */
public final class CodeViewState extends MvpViewState<CodeScannerView> implements CodeScannerView {

    /**
     * Replays restoreState with the stored result and flag; the Parcelable is kept by reference,
     * so it is not re-read from any bundle at replay time.
     */
    public final class ReturnResultCommand extends ViewCommand {
        public final Parcelable result;
        public final boolean success;

        public ReturnResultCommand(
                Parcelable result, boolean success
        ) {
            // One-shot: a view that is attached when the call is made gets it directly, and
            // afterApply then drops it; if no view was attached, it waits in the queue for the
            // first view.
            super("returnResult", OneExecutionStateStrategy.class);
            this.result = result;
            this.success = success;
        }

        /**
         * The cast is needed because ViewCommand is used raw here, so apply only sees MvpView; any
         * view this state serves implements CodeScannerView.
         */
        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).restoreState(result, success);
        }
    }

    /**
     * Replays hideProgress; it carries no data, and the tag and strategy come from the caller,
     * which in hideProgress are "stopCamera" and OneExecutionStateStrategy.
     */
    public final class StopCameraCommand extends ViewCommand {
        public StopCameraCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).hideProgress();
        }
    }

    /**
     * Replays navigateBack; created by navigateBack with the tag "startCamera" and
     * OneExecutionStateStrategy, so a late-attaching view still receives it once.
     */
    public final class StartCameraCommand extends ViewCommand {
        public StartCameraCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).navigateBack();
        }
    }

    /**
     * Replays hideNotices; created only by hideNotices, with OneExecutionStateStrategy, so it is
     * delivered once rather than kept as state.
     */
    public final class HideNoticesCommand extends ViewCommand {
        public HideNoticesCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).hideNotices();
        }
    }

    /**
     * Replays resetScanner; resetScanner creates it as a one-shot command under the tag
     * "closeEnterDialog".
     */
    public final class CloseEnterDialogCommand extends ViewCommand {
        public CloseEnterDialogCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).resetScanner();
        }
    }

    /**
     * Replays finishScanning; created one-shot by finishScanning, so a view attaching after
     * delivery does not receive it a second time.
     */
    public final class ExitCommand extends ViewCommand {
        public ExitCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).finishScanning();
        }
    }

    /**
     * Replays showMessage with the stored text, as a one-shot command, so the message is shown
     * once and not again after the view is recreated.
     */
    public final class ShowEnterDialogErrorCommand extends ViewCommand {
        public final UiText text;

        public ShowEnterDialogErrorCommand(
                UiText text
        ) {
            super("showEnterDialogError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).showMessage(text);
        }
    }

    /**
     * Replays showResult with the stored text; it is one-shot like the other message commands, so
     * a result that has been delivered is not re-shown on re-attach.
     */
    public final class ShowNoticeErrorCommand extends ViewCommand {
        public final UiText text;

        public ShowNoticeErrorCommand(
                UiText text
        ) {
            super("showNoticeError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).showResult(text);
        }
    }

    /**
     * Carries the five arguments of showCode; the field key is the value passed back as showCode's
     * first argument, defaultCode.
     */
    public final class ShowEnterDialogCommand extends ViewCommand {
        public final String key;
        public final UiText title;
        public final boolean cancelable;
        public final UiText hint;
        public final CodeType codeType;

        public ShowEnterDialogCommand(
                String key, UiText title, boolean cancelable, UiText hint, CodeType codeType
        ) {
            // One-shot, so the dialog request reaches one attach cycle only; fields are assigned
            // in a different order from the parameters, but each field gets its own parameter.
            super("showEnterDialog", OneExecutionStateStrategy.class);
            this.key = key;
            this.cancelable = cancelable;
            this.title = title;
            this.hint = hint;
            this.codeType = codeType;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).showCode(
                    key,
                    title,
                    cancelable,
                    hint,
                    codeType
            );
        }
    }

    /**
     * Replays showWarning with the stored UiText; because it uses AddToEndSingleStrategy, a newer
     * showWarning call replaces the older queued one instead of stacking.
     */
    public final class SetCodeInputHintCommand extends ViewCommand {
        public final UiText hint;

        public SetCodeInputHintCommand(
                UiText hint
        ) {
            super("setCodeInputHint", AddToEndSingleStrategy.class);
            this.hint = hint;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).showWarning(hint);
        }
    }

    /**
     * Replays setFlashVisible with the stored flag; the newest value replaces any earlier queued
     * one, so a re-attached view sees only the latest visibility.
     */
    public final class SetCodeInputVisibleCommand extends ViewCommand {
        public final boolean visible;

        public SetCodeInputVisibleCommand(
                boolean visible
        ) {
            super("setCodeInputVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).setFlashVisible(visible);
        }
    }

    /**
     * Replays setInputEnabled; the stored flag is the enabled argument of setInputEnabled, and
     * only the latest such value is kept queued.
     */
    public final class SetToolbarVisibleCommand extends ViewCommand {
        public final boolean visible;

        public SetToolbarVisibleCommand(
                boolean visible
        ) {
            super("setToolbarVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).setInputEnabled(visible);
        }
    }

    /**
     * Replays showTitle with the stored title; the queue keeps just the most recent title for
     * views that attach later.
     */
    public final class SetToolbarTitleCommand extends ViewCommand {
        public final UiText title;

        public SetToolbarTitleCommand(
                UiText title
        ) {
            super("setToolbarTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).showTitle(title);
        }
    }

    /**
     * Replays setButtonEnabled with the stored flag, keeping only the latest value in the queue.
     */
    public final class SetCloseButtonVisibleCommand extends ViewCommand {
        public final boolean visible;

        public SetCloseButtonVisibleCommand(
                boolean visible
        ) {
            super("setCloseButtonVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).setButtonEnabled(visible);
        }
    }

    /**
     * Replays showSubtitle; showSubtitle(a) then showSubtitle(b) leaves only the command holding b
     * queued, so a new view shows b.
     */
    public final class SetHintTextCommand extends ViewCommand {
        public final UiText text;

        public SetHintTextCommand(
                UiText text
        ) {
            super("setHintText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).showSubtitle(text);
        }
    }

    /**
     * Replays setVisible with the stored flag; only the newest setVisible value survives in the
     * queue.
     */
    public final class SetCodeScannerEnabledCommand extends ViewCommand {
        public final boolean enabled;

        public SetCodeScannerEnabledCommand(
                boolean enabled
        ) {
            super("setCodeScannerEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).setVisible(enabled);
        }
    }

    /**
     * Replays setScannerType with the stored BarcodeScannerType; a later call replaces it in the
     * queue.
     */
    public final class SetCurrentCodeScannerTypeCommand extends ViewCommand {
        public final BarcodeScannerType scannerType;

        public SetCurrentCodeScannerTypeCommand(
                BarcodeScannerType scannerType
        ) {
            super("setCurrentCodeScannerType", AddToEndSingleStrategy.class);
            this.scannerType = scannerType;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).setScannerType(scannerType);
        }
    }

    /**
     * Replays showSupportedTypes with the stored list.
     */
    public final class SetSupportedCodeTypesCommand extends ViewCommand {
        public final List<? extends BarcodeType> codeTypes;

        public SetSupportedCodeTypesCommand(
                List<? extends BarcodeType> codeTypes
        ) {
            super("setSupportedCodeTypes", AddToEndSingleStrategy.class);
            // The list reference is kept, not copied, so changes the caller makes to that list
            // after the call also appear when the command is replayed.
            this.codeTypes = codeTypes;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).showSupportedTypes(codeTypes);
        }
    }

    /**
     * Replays showHint with the stored text; only the latest hint stays queued.
     */
    public final class SetScannerOverlayAdditionalButtonTextCommand extends ViewCommand {
        public final UiText text;

        public SetScannerOverlayAdditionalButtonTextCommand(
                UiText text
        ) {
            super("setScannerOverlayAdditionalButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).showHint(text);
        }
    }

    /**
     * Replays setProgressVisible with the stored flag; the latest value replaces any earlier
     * queued one.
     */
    public final class SetScannerOverlayAdditionalButtonVisibleCommand extends ViewCommand {
        public final boolean visible;

        public SetScannerOverlayAdditionalButtonVisibleCommand(
                boolean visible
        ) {
            super("setScannerOverlayAdditionalButtonVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).setProgressVisible(visible);
        }
    }

    /**
     * Replays showAlert with the stored text, keeping only the newest alert text queued.
     */
    public final class SetScannerOverlayButtonTextCommand extends ViewCommand {
        public final UiText text;

        public SetScannerOverlayButtonTextCommand(
                UiText text
        ) {
            super("setScannerOverlayButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).showAlert(text);
        }
    }

    /**
     * Replays setScanningEnabled with the stored flag; a re-attached view receives just the last
     * value set.
     */
    public final class SetScannerOverlayVisibleCommand extends ViewCommand {
        public final boolean visible;

        public SetScannerOverlayVisibleCommand(
                boolean visible
        ) {
            super("setScannerOverlayVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).setScanningEnabled(visible);
        }
    }

    /**
     * Replays showErrorDetails with the stored Throwable; unlike the message commands it uses
     * AddToEndSingleStrategy, so the latest error stays queued and is shown again to each view
     * that attaches later.
     */
    public final class ShowErrorCommand extends ViewCommand {
        public final Throwable error;

        public ShowErrorCommand(
                Throwable error
        ) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).showErrorDetails(error);
        }
    }

    /**
     * Replays showLoading; it takes its tag and strategy from the caller, and showLoading passes
     * "showContent" with AddToEndSingleStrategy, so this no-data command stays queued after
     * delivery.
     */
    public final class ShowContentCommand extends ViewCommand {
        public ShowContentCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).showLoading();
        }
    }

    /**
     * Replays setTorchEnabled with the stored flag, keeping only the latest value queued.
     */
    public final class ShowContentLoadingCommand extends ViewCommand {
        public final boolean visible;

        public ShowContentLoadingCommand(
                boolean visible
        ) {
            super("showContentLoading", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView view) {
            ((CodeScannerView) view).setTorchEnabled(visible);
        }
    }

    /**
     * Same pattern as every method below: queue first, deliver to attached views, then let the
     * strategy finish with the command.
     */
    @Override
    public final void finishScanning() {
        ViewCommand command = new ExitCommand("exit", OneExecutionStateStrategy.class);
        // Called before the view check so the command reaches the queue even with no view
        // attached; otherwise a presenter call made while detached would be lost.
        viewCommands.beforeApply(command);
        // With no view, afterApply is skipped, so a one-shot command stays queued and is delivered
        // when a view attaches.
        if (hasNotView()) {
            return;
        }
        // Every attached view receives the call directly, not through the command's apply.
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.finishScanning();
        }
        // For OneExecutionStateStrategy this removes the command, so it is not replayed on the
        // next attach; for AddToEndSingleStrategy it stays queued.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showTitle(UiText title) {
        // A second showTitle call replaces this queued command, so only the last title is
        // replayed.
        ViewCommand command = new SetToolbarTitleCommand(title);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.showTitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showSubtitle(UiText subtitle) {
        ViewCommand command = new SetHintTextCommand(subtitle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.showSubtitle(subtitle);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showSupportedTypes(List<? extends BarcodeType> barcodeTypes) {
        // The same list reference is queued and passed to the views.
        ViewCommand command = new SetSupportedCodeTypesCommand(barcodeTypes);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.showSupportedTypes(barcodeTypes);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showHint(UiText hint) {
        ViewCommand command = new SetScannerOverlayAdditionalButtonTextCommand(hint);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.showHint(hint);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showWarning(UiText warning) {
        ViewCommand command = new SetCodeInputHintCommand(warning);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.showWarning(warning);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showAlert(UiText alert) {
        ViewCommand command = new SetScannerOverlayButtonTextCommand(alert);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.showAlert(alert);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setVisible(boolean visible) {
        ViewCommand command = new SetCodeScannerEnabledCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.setVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setInputEnabled(boolean enabled) {
        ViewCommand command = new SetToolbarVisibleCommand(enabled);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.setInputEnabled(enabled);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        // Unlike the other no-data commands, this one is kept queued after delivery, so every
        // later attach calls showLoading again.
        ViewCommand command = new ShowContentCommand("showContent", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void navigateBack() {
        // The tag "startCamera" and the method navigateBack belong to the same command; keep both
        // if renaming either.
        ViewCommand command = new StartCameraCommand("startCamera", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.navigateBack();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void hideProgress() {
        // One-shot, so a view that attaches later receives hideProgress only if no view had it
        // yet.
        ViewCommand command = new StopCameraCommand("stopCamera", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setProgressVisible(boolean visible) {
        ViewCommand command = new SetScannerOverlayAdditionalButtonVisibleCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.setProgressVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void resetScanner() {
        ViewCommand command = new CloseEnterDialogCommand("closeEnterDialog", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.resetScanner();
        }
        viewCommands.afterApply(command);
    }

    /**
     * This overload takes the scan result and a flag; it is separate from MvpViewState's own
     * replay and queues a one-shot ReturnResultCommand.
     */
    @Override
    public final void restoreState(Parcelable scanResult, boolean required) {
        ViewCommand command = new ReturnResultCommand(scanResult, required);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.restoreState(scanResult, required);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showCode(String defaultCode, UiText title, boolean cancelable, UiText hint, CodeType codeType) {
        // defaultCode is stored in the command's key field and passed back as showCode's first
        // argument on replay.
        ViewCommand command = new ShowEnterDialogCommand(defaultCode, title, cancelable, hint, codeType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.showCode(defaultCode, title, cancelable, hint, codeType);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setScannerType(BarcodeScannerType scannerType) {
        ViewCommand command = new SetCurrentCodeScannerTypeCommand(scannerType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.setScannerType(scannerType);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setScanningEnabled(boolean enabled) {
        ViewCommand command = new SetScannerOverlayVisibleCommand(enabled);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.setScanningEnabled(enabled);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setFlashVisible(boolean visible) {
        ViewCommand command = new SetCodeInputVisibleCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.setFlashVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showResult(UiText text) {
        // One-shot: once any attached view has received this text, a later attach does not show it
        // again.
        ViewCommand command = new ShowNoticeErrorCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.showResult(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(UiText text) {
        // Same one-shot behaviour as showResult, but it replays showMessage.
        ViewCommand command = new ShowEnterDialogErrorCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.showMessage(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void hideNotices() {
        // The command holds no data; one-shot delivery means it only runs again when hideNotices
        // is called again.
        ViewCommand command = new HideNoticesCommand("hideNotices", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.hideNotices();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setButtonEnabled(boolean enabled) {
        ViewCommand command = new SetCloseButtonVisibleCommand(enabled);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.setButtonEnabled(enabled);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setTorchEnabled(boolean visible) {
        // Stored with AddToEndSingleStrategy, so the torch flag of the last call is replayed on
        // each attach.
        ViewCommand command = new ShowContentLoadingCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.setTorchEnabled(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showErrorDetails(Throwable error) {
        // The Throwable stays in the queue after delivery, so a recreated view shows the same
        // error again until a newer error replaces it.
        ViewCommand command = new ShowErrorCommand(error);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for(CodeScannerView codeScannerView: views) {
            codeScannerView.showErrorDetails(error);
        }
        viewCommands.afterApply(command);
    }
}
