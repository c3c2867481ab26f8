/*
 * Supplies, on each get, a new AboutSubcomponentFactory built over the component's self field.
 */
package ru.dalvoza.customer.presentation.di;

import javax.inject.Provider;

public final class AboutFactoryProvider implements Provider<Object> {

    public final CustomerAppComponent component;

    public AboutFactoryProvider(CustomerAppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new AboutSubcomponentFactory(component.self);
    }
}
