package ru.dalvoza.order.payment.changeaddress.presentation;

import provision.ValueProvider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressStoreFactory;
import binding.DataSourceProvider;
import binding.ProlongComponent;
import location.GetDeviceLocation;

/**
 * Providers for the change-address view model; the middle parameter's type fixes what the resource
 * provider yields.
 */
public final class ChangeAddressPresentationDependencies {
    public final ValueProvider<ChangeAddressStoreFactory.Factory> useCaseProvider;
    public final ValueProvider<ResourceManager> presenterProvider;
    public final ValueProvider<RxSchedulers> rxSource;

    public ChangeAddressPresentationDependencies(
            ProlongComponent useCaseProvider,
            GetDeviceLocation getLocationUseCaseFactory,
            DataSourceProvider rxSource
    ) {
        this.useCaseProvider = useCaseProvider;
        // The location-named parameter is what supplies the ResourceManager.
        this.presenterProvider = getLocationUseCaseFactory;
        this.rxSource = rxSource;
    }
}
