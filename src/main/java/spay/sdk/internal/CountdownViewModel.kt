/*
 * Drives a countdown timer from events that pass through the reducer view model. Start builds a
 * timer from the current duration, Resume starts it and Pause cancels it. The duration can be
 * changed through the setter callback, which only affects timers built by a later Start.
 */
package spay.sdk.internal

import app.di3.ActionHandler
import app.di3.ActionReporter
import app.di3.CountdownTimer

/**
 * A [BaseReducerViewModel] that runs a countdown timer.
 *
 * The countdown logic is handled in [handleEvent].
 */
internal abstract class CountdownViewModel(
    dynatraceUtil: ActionReporter, sPayDataContract: SPayDataContract, sPaySdkReducer: ActionHandler
) : BaseReducerViewModel(dynatraceUtil, sPayDataContract, sPaySdkReducer), CountdownCallbacks {

    /**
     * Resume or Pause before any Start throws, because this lateinit field is still unset.
     */
    lateinit var timer: CountdownTimer
    /**
     * By default the timer runs 4000 ms and ticks every 1000 ms, giving four intervals.
     */
    private var millisInFuture = 4000L
    private val countDownInterval = 1000L
    final override val millisInFutureSetter: (Long) -> Unit = { millisInFuture = it }
    final override val timerFinishedAction: () -> Unit = { onTimerFinished() }

    final override fun handleEvent(event: AnalyticsTracker.Event) {
        // The base handling runs first, for every event, before the countdown cases.
        super.handleEvent(event)
        when (event) {
            CountdownContract.CountdownEvent.Start -> {
                timer = CountdownTimer(
                    millisInFuture = millisInFuture,
                    countDownInterval = countDownInterval,
                    onTickAction = TimerTickCallback(this@CountdownViewModel),
                    onFinishTimerAction = InvokeCallbackLambda(this@CountdownViewModel)
                )
            }

            CountdownContract.CountdownEvent.Resume -> {
                timer.start()
            }

            CountdownContract.CountdownEvent.Pause -> {
                timer.cancel()
            }

            else -> {}
        }
    }
}
