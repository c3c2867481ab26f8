/*
 * Listener for CartProductDelegate that keeps the OrderDetailsFragment given at construction and
 * holds no other state.
 */
package ru.dalvoza.customer.presentation.profile.order.details;

import ru.dalvoza.cart.CartProductDelegate;

public final class OrderDetailsCartDelegate implements CartProductDelegate.Listener {
    public final OrderDetailsFragment fragment;

    public OrderDetailsCartDelegate(OrderDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
