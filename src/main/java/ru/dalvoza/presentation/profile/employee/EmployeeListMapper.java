/*
 * Adapts the Kotlin function in source to the Rx Function interface, casting each result to List.
 */
package ru.dalvoza.presentation.profile.employee;

import java.util.List;

public final class EmployeeListMapper implements io.reactivex.functions.Function<Object, Object> {

    public final kotlin.jvm.functions.Function1<Object, Object> source;

    public EmployeeListMapper(kotlin.jvm.functions.Function1<Object, Object> source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object p0) {
        // A result that is not a List throws ClassCastException; null passes the cast unchanged.
        return (List) source.invoke(p0);
    }
}
