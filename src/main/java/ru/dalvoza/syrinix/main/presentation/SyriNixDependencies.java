/*
 * Holds the two providers, a SyriNixListStoreFactory.Component and a SyriNixListView, that
 * SyriNixPresenterFactory resolves whenever it builds a list view model.
 */
package ru.dalvoza.syrinix.main.presentation;

import javax.inject.Provider;
import ru.dalvoza.syrinix.main.domain.SyriNixListStoreFactory;

public final class SyriNixDependencies {
    public final Provider<SyriNixListStoreFactory.Component> useCaseProvider;
    public final Provider<SyriNixListView> presenterProvider;

    public SyriNixDependencies(
            Provider<SyriNixListStoreFactory.Component> useCaseProvider,
            Provider<SyriNixListView> presenterProvider
    ) {
        this.useCaseProvider = useCaseProvider;
        this.presenterProvider = presenterProvider;
    }
}
