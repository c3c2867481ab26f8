/*
 * Adapts a Kotlin Function1 into an RxJava Function by forwarding each apply argument to the
 * wrapped delegate.
 */
package ru.dalvoza.region.select;

public final class RegionNameMapper implements io.reactivex.functions.Function<Object, Object> {

    public final kotlin.jvm.functions.Function1<Object, Object> delegate;

    public RegionNameMapper(kotlin.jvm.functions.Function1<Object, Object> function1) {
        this.delegate = function1;
    }

    @Override
    public final Object apply(Object p0) {
        // The delegate must return a String or null; any other result throws ClassCastException.
        return (String) this.delegate.invoke(p0);
    }
}
