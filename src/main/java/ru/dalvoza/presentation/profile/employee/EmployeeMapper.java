package ru.dalvoza.presentation.profile.employee;

import ru.dalvoza.domain.profile.employee.Employee;

/**
 * Adapts the function held in source to the Rx Function apply interface, narrowing its result to
 * Employee.
 */
public final class EmployeeMapper implements io.reactivex.functions.Function<Object, Object> {

    public final kotlin.jvm.functions.Function1<Object, Object> source;

    public EmployeeMapper(kotlin.jvm.functions.Function1<Object, Object> source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object p0) {
        // The cast to Employee throws ClassCastException if source returns a different type.
        return (Employee) source.invoke(p0);
    }
}
