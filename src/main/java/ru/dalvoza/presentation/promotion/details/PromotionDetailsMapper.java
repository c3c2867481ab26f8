package ru.dalvoza.presentation.promotion.details;

/**
 * Adapts source to an Rx Function, narrowing its result to a CompletableSource for the promotion details stream.
 */
public final class PromotionDetailsMapper implements io.reactivex.functions.Function<Object, Object> {

    public final kotlin.jvm.functions.Function1<Object, Object> source;

    public PromotionDetailsMapper(kotlin.jvm.functions.Function1<Object, Object> source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object p0) {
        // The cast throws ClassCastException if source yields another type.
        return (io.reactivex.CompletableSource) source.invoke(p0);
    }
}
