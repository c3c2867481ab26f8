package ru.dalvoza.order.payment.new_screen.domain;

import mapping.Mapper;
import lambda.UnaryFunction;

/**
 * Exposes a one-argument function through the {@link Mapper} interface.
 */
public final class NewScreenResultMapper implements Mapper {

    /**
     * Every apply call is passed to this function unchanged, with both argument and result
     * untyped.
     */
    public final UnaryFunction delegate;

    public NewScreenResultMapper(UnaryFunction function) {
        this.delegate = function;
    }


    @Override
    public Object apply(Object p0) {
        return this.delegate.invoke(p0);
    }
}
