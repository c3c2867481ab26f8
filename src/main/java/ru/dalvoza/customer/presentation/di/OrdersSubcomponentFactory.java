/*
 * Creates an OrdersFragmentInjector for the given OrdersFragment, bound to the stored component.
 */
package ru.dalvoza.customer.presentation.di;

import java.util.Objects;

import dagger.android.AndroidInjector;

import ru.dalvoza.customer.presentation.profile.order.OrdersFragment;

public final class OrdersSubcomponentFactory implements AndroidInjector.Factory {

    public final CustomerAppComponent component;

    public OrdersSubcomponentFactory(CustomerAppComponent component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object fragment) {
        // Null input fails here; a fragment of another type fails at the cast below.
        Objects.requireNonNull(fragment);
        return new OrdersFragmentInjector(component, (OrdersFragment) fragment);
    }
}
