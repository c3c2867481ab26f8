/*
 * Lets a Kotlin Function1 be used where RxJava 2 expects a Function; argument and result pass
 * through untyped.
 */
package ru.dalvoza.order.payment.new_screen.domain;


/**
 * Exposes a one-argument function through the {@link io.reactivex.functions.Function} interface.
 */
public final class NewScreenResultMapper implements io.reactivex.functions.Function {

    public final kotlin.jvm.functions.Function1 delegate;

    public NewScreenResultMapper(kotlin.jvm.functions.Function1 function) {
        this.delegate = function;
    }


    @Override
    public Object apply(Object p0) {
        // Whatever the delegate throws propagates unchanged, and a null argument reaches the
        // delegate as is.
        return this.delegate.invoke(p0);
    }
}
