/*
 * Declares one method, which receives a non-null PaymentEvent.
 */
package app.di3;

import spay.sdk.internal.PaymentEvent;

import org.jetbrains.annotations.NotNull;

public interface ActionHandler {
    void handle(@NotNull PaymentEvent paymentEvent);
}
