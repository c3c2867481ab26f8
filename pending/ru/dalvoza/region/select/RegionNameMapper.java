package ru.dalvoza.region.select;

/**
 * Adapts the wrapped wi.l_2 function to ci.f_2, returning its result as a String.
 */
public final class RegionNameMapper implements ci.f_2 {

    public final wi.l_2 delegate;

    public RegionNameMapper(wi.l_2 function1) {
        this.delegate = function1;
    }

    @Override
    public final Object apply(Object p0) {
        return (String) android.support.v4.media.session.a_2.g(this.delegate, "$tmp0", p0, "p0", p0);
    }
}
