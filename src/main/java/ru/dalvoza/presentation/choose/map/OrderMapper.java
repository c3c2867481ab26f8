/*
 * Wraps a Kotlin one-argument function as an RxJava Function that returns its result as a
 * FullAddressInfo.
 */
package ru.dalvoza.presentation.choose.map;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import ru.dalvoza.domain.order.FullAddressInfo;

public final class OrderMapper implements Function {
    public final Function1 function;

    public OrderMapper(Function1 function1) {
        this.function = function1;
    }

    @Override // ci.Function
    public final Object apply(Object obj) {
        // A result of another type throws ClassCastException here; null passes the cast.
        return (FullAddressInfo) this.function.invoke(obj);
    }
}
