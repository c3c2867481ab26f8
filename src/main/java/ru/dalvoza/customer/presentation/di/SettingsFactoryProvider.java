/*
 * Supplies, on each get, a new SettingsSubcomponentFactory; unlike the other factory providers, it
 * passes no component to the factory.
 */
package ru.dalvoza.customer.presentation.di;

import javax.inject.Provider;

public final class SettingsFactoryProvider implements Provider<Object> {

    public final CustomerAppComponent component;

    public SettingsFactoryProvider(CustomerAppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        CustomerAppComponent self = component.self;
        // The factory takes no arguments; everything it needs comes from the fragment passed to
        // create.
        return new SettingsSubcomponentFactory();
    }
}
