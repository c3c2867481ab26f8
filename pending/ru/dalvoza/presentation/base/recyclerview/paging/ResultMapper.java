package ru.dalvoza.presentation.base.recyclerview.paging;

import ci.Function;

import wi.Function1;

import yh.z_2;

/**
 * Adapts a Kotlin-style function to the ci.Function interface, casting each result to z_2.
 */
public final class ResultMapper implements Function {
    public final Function1 function;

    public ResultMapper(Function1 function1) {
        this.function = function1;
    }

    @Override // ci.Function
    public final Object apply(Object obj) {
        // A result that is not a z_2 fails here with ClassCastException rather than later
        // downstream.
        return (z_2) this.function.invoke(obj);
    }
}
