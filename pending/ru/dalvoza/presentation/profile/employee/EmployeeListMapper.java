package ru.dalvoza.presentation.profile.employee;

import java.util.List;

/**
 * Adapts the function held in source to ci.f_2, narrowing its result to a List of unchecked
 * element type.
 */
public final class EmployeeListMapper implements ci.f_2 {

    public final wi.l_2 source;

    public EmployeeListMapper(wi.l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object p0) {
        // The cast checks only that the result is a List, not the type of its elements.
        return (List) android.support.v4.media.session.a_2.g(source, "$tmp0", p0, "p0", p0);
    }
}
