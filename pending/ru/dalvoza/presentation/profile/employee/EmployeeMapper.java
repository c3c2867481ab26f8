package ru.dalvoza.presentation.profile.employee;

import ru.dalvoza.domain.profile.employee.Employee;

/**
 * Adapts the function held in source to the ci.f_2 apply interface, narrowing its result to
 * Employee.
 */
public final class EmployeeMapper implements ci.f_2 {

    public final wi.l_2 source;

    public EmployeeMapper(wi.l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object p0) {
        // The cast to Employee throws ClassCastException if source returns a different type.
        return (Employee) android.support.v4.media.session.a_2.g(source, "$tmp0", p0, "p0", p0);
    }
}
