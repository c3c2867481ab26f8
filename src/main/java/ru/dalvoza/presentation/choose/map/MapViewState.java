/*
 * Moxy view state for the address map screen. Each of the seven view methods builds a command
 * holding its argument, hands it to the command queue, forwards the call to every attached view,
 * then lets the strategy finish with afterApply. All commands use AddToEndSingleStrategy with
 * distinct tags. The queue therefore keeps only the newest command of each kind, and a view that
 * attaches later receives the latest value of each. Several command classes and tags are named
 * differently from the view method they call, so match them by their apply body.
 */
package ru.dalvoza.presentation.choose.map;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ru.dalvoza.presentation.choose.map.data.CameraState;
import ru.dalvoza.presentation.choose.map.data.MapZoomButtonEnabledState;

public final class MapViewState extends MvpViewState<AddressChooseMapView> implements AddressChooseMapView {

    /**
     * Tagged setButtonText but applies through showAddressText; only the newest text is kept for
     * replay.
     */
    public final class SetButtonTextCommand extends ViewCommand<AddressChooseMapView> {
        public final String text;

        public SetButtonTextCommand(String text) {
            super("setButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(AddressChooseMapView addressChooseMapView) {
            addressChooseMapView.showAddressText(this.text);
        }
    }

    /**
     * Keeps only the last camera state, so a newly attached view is restored to it without
     * replaying earlier moves.
     */
    public final class SetCameraStateCommand extends ViewCommand<AddressChooseMapView> {
        public final CameraState cameraState;

        public SetCameraStateCommand(CameraState cameraState) {
            super("setCameraState", AddToEndSingleStrategy.class);
            this.cameraState = cameraState;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(AddressChooseMapView addressChooseMapView) {
            addressChooseMapView.setCameraState(this.cameraState);
        }
    }

    /**
     * Despite its name and tag, this command applies through setZoomInEnabled and passes its flag
     * as the enabled value.
     */
    public final class SetChangeAddressButtonVisibleCommand extends ViewCommand<AddressChooseMapView> {
        public final boolean visible;

        public SetChangeAddressButtonVisibleCommand(boolean visible) {
            super("setChangeAddressButtonVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(AddressChooseMapView addressChooseMapView) {
            addressChooseMapView.setZoomInEnabled(this.visible);
        }
    }

    /**
     * Applies through setLoadingVisibleStatus. Its tag, setLoaderVisible, is separate from
     * setUiVisible, so the two loading flags replay independently.
     */
    public final class SetLoaderVisibleCommand extends ViewCommand<AddressChooseMapView> {
        public final boolean visible;

        public SetLoaderVisibleCommand(boolean visible) {
            super("setLoaderVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(AddressChooseMapView addressChooseMapView) {
            addressChooseMapView.setLoadingVisibleStatus(this.visible);
        }
    }

    /**
     * Applies through showError. An error shown once is replayed to each newly attached view until
     * another showError call replaces it.
     */
    public final class SetStatusCommand extends ViewCommand<AddressChooseMapView> {
        public final String status;

        public SetStatusCommand(String status) {
            super("setStatus", AddToEndSingleStrategy.class);
            this.status = status;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(AddressChooseMapView addressChooseMapView) {
            addressChooseMapView.showError(this.status);
        }
    }

    /**
     * Applies through setLoadingVisible under the tag setUiVisible. For example,
     * setLoadingVisible(true) then setLoadingVisible(false) with no view attached leaves only the
     * false command, so the view later sees false alone.
     */
    public final class SetUiVisibleCommand extends ViewCommand<AddressChooseMapView> {
        public final boolean visible;

        public SetUiVisibleCommand(boolean visible) {
            super("setUiVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(AddressChooseMapView addressChooseMapView) {
            addressChooseMapView.setLoadingVisible(this.visible);
        }
    }

    /**
     * Holds the zoom buttons' enabled state; a newer command replaces any earlier zoom state in
     * the queue.
     */
    public final class SetZoomButtonsStateCommand extends ViewCommand<AddressChooseMapView> {
        public final MapZoomButtonEnabledState zoomState;

        public SetZoomButtonsStateCommand(MapZoomButtonEnabledState mapZoomButtonsState) {
            super("setZoomButtonsState", AddToEndSingleStrategy.class);
            this.zoomState = mapZoomButtonsState;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(AddressChooseMapView addressChooseMapView) {
            addressChooseMapView.setZoomButtonsState(this.zoomState);
        }
    }

    /**
     * Camera changes made while no view is attached collapse to the last one.
     */
    @Override // ru.dalvoza.presentation.choose.map.AddressChooseMapView
    public void setCameraState(CameraState cameraState) {
        SetCameraStateCommand setCameraStateCommand = new SetCameraStateCommand(cameraState);
        this.viewCommands.beforeApply(setCameraStateCommand);
        // Without a view, the method stops after queuing and skips afterApply; the same early
        // return appears in every method below.
        if (hasNotView()) {
            return;
        }
        for (AddressChooseMapView addressChooseMapView : this.views) {
            addressChooseMapView.setCameraState(cameraState);
        }
        // afterApply lets the strategy settle the queue; under AddToEndSingleStrategy the command
        // stays there, ready for replay.
        this.viewCommands.afterApply(setCameraStateCommand);
    }

    @Override // ru.dalvoza.presentation.choose.map.AddressChooseMapView
    public void setLoadingVisible(boolean visible) {
        SetUiVisibleCommand setUiVisibleCommand = new SetUiVisibleCommand(visible);
        this.viewCommands.beforeApply(setUiVisibleCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseMapView addressChooseMapView : this.views) {
            addressChooseMapView.setLoadingVisible(visible);
        }
        this.viewCommands.afterApply(setUiVisibleCommand);
    }

    /**
     * The latest zoom state replaces any queued earlier one, and views attached now receive it
     * immediately.
     */
    @Override // ru.dalvoza.presentation.choose.map.AddressChooseMapView
    public void setZoomButtonsState(MapZoomButtonEnabledState mapZoomButtonsState) {
        SetZoomButtonsStateCommand setZoomButtonsStateCommand = new SetZoomButtonsStateCommand(mapZoomButtonsState);
        this.viewCommands.beforeApply(setZoomButtonsStateCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseMapView addressChooseMapView : this.views) {
            addressChooseMapView.setZoomButtonsState(mapZoomButtonsState);
        }
        this.viewCommands.afterApply(setZoomButtonsStateCommand);
    }

    /**
     * Queues a SetChangeAddressButtonVisibleCommand, whose replay calls setZoomInEnabled again
     * with the same flag.
     */
    @Override // ru.dalvoza.presentation.choose.map.AddressChooseMapView
    public void setZoomInEnabled(boolean visible) {
        SetChangeAddressButtonVisibleCommand setChangeAddressButtonVisibleCommand = new SetChangeAddressButtonVisibleCommand(visible);
        this.viewCommands.beforeApply(setChangeAddressButtonVisibleCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseMapView addressChooseMapView : this.views) {
            addressChooseMapView.setZoomInEnabled(visible);
        }
        this.viewCommands.afterApply(setChangeAddressButtonVisibleCommand);
    }

    /**
     * Separate from setLoadingVisible: each has its own tag, so the last value of both is
     * replayed.
     */
    @Override // ru.dalvoza.presentation.choose.map.AddressChooseMapView
    public void setLoadingVisibleStatus(boolean visible) {
        SetLoaderVisibleCommand setLoaderVisibleCommand = new SetLoaderVisibleCommand(visible);
        this.viewCommands.beforeApply(setLoaderVisibleCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseMapView addressChooseMapView : this.views) {
            addressChooseMapView.setLoadingVisibleStatus(visible);
        }
        this.viewCommands.afterApply(setLoaderVisibleCommand);
    }

    /**
     * Replayed through the command tagged setButtonText.
     */
    @Override // ru.dalvoza.presentation.choose.map.AddressChooseMapView
    public void showAddressText(String text) {
        SetButtonTextCommand setButtonTextCommand = new SetButtonTextCommand(text);
        this.viewCommands.beforeApply(setButtonTextCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseMapView addressChooseMapView : this.views) {
            addressChooseMapView.showAddressText(text);
        }
        this.viewCommands.afterApply(setButtonTextCommand);
    }

    @Override // ru.dalvoza.presentation.choose.map.AddressChooseMapView
    public void showError(String status) {
        SetStatusCommand setStatusCommand = new SetStatusCommand(status);
        this.viewCommands.beforeApply(setStatusCommand);
        if (hasNotView()) {
            return;
        }
        for (AddressChooseMapView addressChooseMapView : this.views) {
            addressChooseMapView.showError(status);
        }
        this.viewCommands.afterApply(setStatusCommand);
    }
}
