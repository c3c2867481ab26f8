/*
 * Adapts a wrapped l_2 value to the f_2 interface; apply hands the argument to a_2.g together with
 * the function and casts the result to rp.a_2.
 */
package ru.dalvoza.presentation.choose.search;

import ci.f_2;

import wi.l_2;

public final class SearchSuggestionMapper implements f_2 {
    public final l_2 function;

    public SearchSuggestionMapper(l_2 function1) {
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // delegates to the wrapped function
        return (rp.a_2) android.support.v4.media.session.a_2.g(this.function, "$tmp0", obj, "p0", obj);
    }
}
