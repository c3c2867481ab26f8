/*
 * Creates a SubscriptionsFragmentInjector for the given SubscriptionsFragment, bound to the stored
 * component.
 */
package ru.dalvoza.customer.presentation.di;

import java.util.Objects;

import dagger.android.AndroidInjector;

import ru.dalvoza.customer.presentation.profile.settings.subscriptions.SubscriptionsFragment;

public final class SubscriptionsSubcomponentFactory implements AndroidInjector.Factory {

    public final CustomerAppComponent component;

    public SubscriptionsSubcomponentFactory(CustomerAppComponent component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object fragment) {
        // Null input fails here; a fragment of any other type fails with ClassCastException at the
        // cast below.
        Objects.requireNonNull(fragment);
        return new SubscriptionsFragmentInjector(component, (SubscriptionsFragment) fragment);
    }
}
