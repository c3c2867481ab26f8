/*
 * Turns a fragment into an AboutSubcomponent bound to the stored component.
 */
package ru.dalvoza.customer.presentation.di;

import java.util.Objects;

import dagger.android.AndroidInjector;

import ru.dalvoza.customer.presentation.profile.about.AboutFragment;

public final class AboutSubcomponentFactory implements AndroidInjector.Factory {

    public final CustomerAppComponent component;

    public AboutSubcomponentFactory(CustomerAppComponent component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object fragment) {
        // A null fragment fails here, and a fragment of another type fails at the cast.
        Objects.requireNonNull(fragment);
        return new AboutSubcomponent(component, (AboutFragment) fragment);
    }
}
