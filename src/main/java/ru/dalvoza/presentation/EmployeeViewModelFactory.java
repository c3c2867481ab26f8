/*
 * Builds a NavigationGroupViewModelImpl on each create call from the three employee dependency
 * providers plus the caller's InstanceKeeper and NavGroupItemList.
 */
package ru.dalvoza.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

import ru.dalvoza.domain.profile.employee.NavGroupItemList;

public final class EmployeeViewModelFactory implements NavigationGroupViewModelImpl.Factory {

    public final EmployeeDependencies dependencies;

    public EmployeeViewModelFactory(EmployeeDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public NavigationGroupViewModelImpl create(
            InstanceKeeper instanceKeeper,
            NavGroupItemList navGroupItemList
    ) {
        // Provider values are read at creation, so each view model uses whatever instances the
        // bindings return at that moment. The argument order must follow the view model
        // constructor.
        return new NavigationGroupViewModelImpl(
                dependencies.domainProvider.get(),
                dependencies.coreRxProvider.get(),
                dependencies.commonProvider.get(),
                instanceKeeper,
                navGroupItemList
        );
    }
}
