/*
 * Creates a MainFragmentInjector for the given MainFragment, bound to the stored component.
 */
package ru.dalvoza.customer.presentation.di;

import java.util.Objects;

import dagger.android.AndroidInjector;

import ru.dalvoza.customer.presentation.main.MainFragment;

public final class MainSubcomponentFactory implements AndroidInjector.Factory {

    public final CustomerAppComponent component;

    public MainSubcomponentFactory(CustomerAppComponent component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object fragment) {
        // Null input fails here; a fragment of the wrong type fails at the cast below.
        Objects.requireNonNull(fragment);
        return new MainFragmentInjector(component, (MainFragment) fragment);
    }
}
