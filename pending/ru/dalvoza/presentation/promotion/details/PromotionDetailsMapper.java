package ru.dalvoza.presentation.promotion.details;

/**
 * Adapts source to ci.f_2, narrowing its result to yh.e_2 for the promotion details stream.
 */
public final class PromotionDetailsMapper implements ci.f_2 {

    public final wi.l_2 source;

    public PromotionDetailsMapper(wi.l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object p0) {
        // The cast throws ClassCastException if source yields another type.
        return (yh.e_2) android.support.v4.media.session.a_2.g(source, "$tmp0", p0, "p0", p0);
    }
}
