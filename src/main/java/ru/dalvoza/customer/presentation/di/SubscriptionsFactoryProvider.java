/*
 * Supplies, on each get, a new SubscriptionsSubcomponentFactory built over the component's self
 * field.
 */
package ru.dalvoza.customer.presentation.di;

import javax.inject.Provider;

public final class SubscriptionsFactoryProvider implements Provider<Object> {

    public final CustomerAppComponent component;

    public SubscriptionsFactoryProvider(CustomerAppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new SubscriptionsSubcomponentFactory(component.self);
    }
}
