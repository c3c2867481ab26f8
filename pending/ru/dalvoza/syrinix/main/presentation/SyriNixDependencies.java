package ru.dalvoza.syrinix.main.presentation;

import provision.ValueProvider;
import ru.dalvoza.syrinix.main.domain.SyriNixListStoreFactory;
import binding.DataSourceProvider;
import binding.ProlongComponent;

/**
 * Holds the providers used to build the important-dates list component; each value is resolved
 * only when the presenter factory creates a component.
 */
public final class SyriNixDependencies {
    public final ValueProvider<SyriNixListStoreFactory.Component> useCaseProvider;
    public final ValueProvider<SyriNixListView> presenterProvider;

    public SyriNixDependencies(
            ProlongComponent useCaseProvider,
            DataSourceProvider presenterProvider
    ) {
        // The injected providers are stored as given, so each get() call goes to them directly.
        this.useCaseProvider = useCaseProvider;
        this.presenterProvider = presenterProvider;
    }
}
