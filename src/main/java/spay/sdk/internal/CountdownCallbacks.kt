/*
 * Declares the callbacks that a countdown timer drives. Two function objects adapt a callbacks
 * holder into the plain tick and finish lambdas that the timer takes.
 */
package spay.sdk.internal

/**
 * What a countdown's timer calls back ([CountdownViewModel]): its length is set before it starts, each tick tells
 * the time left, and its end runs [onTimerFinished].
 */
internal interface CountdownCallbacks {
    val millisInFutureSetter: (Long) -> Unit
    val timerFinishedAction: () -> Unit

    /**
     * Ticks are ignored unless an implementer overrides this.
     */
    fun onTimerTick(millisUntilFinished: Long) = Unit

    fun onTimerFinished()
}

/** A tick of the countdown's timer. */
internal class TimerTickCallback(private val callbacks: CountdownCallbacks) : (Long) -> Unit {
    override fun invoke(millisUntilFinished: Long) = callbacks.onTimerTick(millisUntilFinished)
}

/** The end of the countdown's timer. */
internal class InvokeCallbackLambda(private val callbacks: CountdownCallbacks) : () -> Unit {
    /**
     * Calls the timerFinishedAction property rather than onTimerFinished, so each implementer
     * decides what that property runs.
     */
    override fun invoke() = callbacks.timerFinishedAction()
}
