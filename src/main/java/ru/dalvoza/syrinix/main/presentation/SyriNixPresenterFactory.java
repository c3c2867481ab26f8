/*
 * Creates a SyriNixListViewModelImpl for a given InstanceKeeper from the store component and list
 * view held in SyriNixDependencies.
 */
package ru.dalvoza.syrinix.main.presentation;

import ru.dalvoza.syrinix.main.domain.SyriNixListStoreFactory;
import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class SyriNixPresenterFactory implements SyriNixListViewModelImpl.SyriNixListComponentFactory {

    public final SyriNixDependencies dependencies;

    public SyriNixPresenterFactory(SyriNixDependencies dataSource) {
        this.dependencies = dataSource;
    }

    @Override
    public SyriNixListViewModelImpl create(InstanceKeeper instanceKeeper) {
        // Both providers are resolved on each create call, component first, and their results go
        // to the view model's constructor together with the caller's InstanceKeeper.
        SyriNixListStoreFactory.Component useCaseProvider = dependencies.useCaseProvider.get();
        SyriNixListView presenterProvider = dependencies.presenterProvider.get();
        return new SyriNixListViewModelImpl(
                useCaseProvider,
                presenterProvider,
                instanceKeeper
        );
    }
}
