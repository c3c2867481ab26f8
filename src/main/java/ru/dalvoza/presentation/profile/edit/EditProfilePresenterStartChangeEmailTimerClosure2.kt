package ru.dalvoza.presentation.profile.edit

import kotlin.jvm.functions.Function1

// Turns the elapsed tick count into the seconds left until the timeout.
internal class EditProfilePresenterStartChangeEmailTimerClosure2(
    private val timeoutSeconds: Long
) : Function1<Long, Long> {
    /**
     * Subtracts the elapsed count from the timeout, e.g. a timeout of 60 and 15 elapsed gives 45;
     * past the timeout the result goes negative.
     */
    override fun invoke(elapsed: Long): Long {
        return timeoutSeconds - elapsed
    }
}
