/*
 * Wraps a Kotlin one-argument function as an RxJava Function that invokes it on each input.
 */
package ru.dalvoza.presentation.base.recyclerview.paging;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import io.reactivex.SingleSource;

public final class ResultMapper implements Function {
    public final Function1 function;

    public ResultMapper(Function1 function1) {
        this.function = function1;
    }

    @Override // ci.Function
    public final Object apply(Object obj) {
        // Any result that is not a SingleSource throws ClassCastException here; null passes the
        // cast.
        return (SingleSource) this.function.invoke(obj);
    }
}
