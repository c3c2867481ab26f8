package ru.dalvoza.presentation.choose.map;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import io.reactivex.ObservableSource;

/**
 * Adapts a function to ci.Function, casting each result to s_2.
 */
public final class MapStateMapper implements Function {
    public final Function1 function;

    public MapStateMapper(Function1 function1) {
        this.function = function1;
    }

    @Override // ci.Function
    public final Object apply(Object obj) {
        // A result of another type fails here with ClassCastException.
        return (ObservableSource) this.function.invoke(obj);
    }
}
