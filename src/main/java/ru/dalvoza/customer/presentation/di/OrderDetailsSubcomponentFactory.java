/*
 * Creates an OrderDetailsFragmentInjector for the given OrderDetailsFragment, bound to the stored
 * component.
 */
package ru.dalvoza.customer.presentation.di;

import java.util.Objects;

import dagger.android.AndroidInjector;

import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment;

public final class OrderDetailsSubcomponentFactory implements AndroidInjector.Factory {

    public final CustomerAppComponent component;

    public OrderDetailsSubcomponentFactory(CustomerAppComponent component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object fragment) {
        // Null input fails here; a fragment of another type fails at the cast below.
        Objects.requireNonNull(fragment);
        return new OrderDetailsFragmentInjector(component, (OrderDetailsFragment) fragment);
    }
}
