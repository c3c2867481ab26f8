package ru.dalvoza.presentation.choose.search;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SearchResultMapper implements Function {
    public final Function1 function;

    public SearchResultMapper(Function1 function1) {
        this.function = function1;
    }

    /**
     * The result is cast to SingleSource, so the wrapped function must return that type or this call throws
     * ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        // delegates to the wrapped function
        return (SingleSource) this.function.invoke(obj);
    }
}
