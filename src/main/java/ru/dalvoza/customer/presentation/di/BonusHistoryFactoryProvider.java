package ru.dalvoza.customer.presentation.di;

import providers.DataSourceProvider;

public final class BonusHistoryFactoryProvider implements DataSourceProvider<Object> {

    public final CustomerAppComponent component;

    public BonusHistoryFactoryProvider(CustomerAppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // A new factory on every get, bound to component.self.
        return new BonusHistorySubcomponentFactory(component.self);
    }
}
