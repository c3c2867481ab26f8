/*
 * Adapts Android's CountDownTimer to lambdas. onTick passes the remaining milliseconds to an
 * optional tick action, and onFinish always runs the required finish action. Nothing runs until
 * start is called on the timer.
 */
package app.di3

import android.os.CountDownTimer

internal class CountdownTimer : CountDownTimer {
  private val onTickAction: ((Long) -> Unit)?

  private val onFinishAction: () -> Unit

  constructor(
    millisInFuture: Long,
    countDownInterval: Long,
    onTickAction: ((Long) -> Unit)?,
    onFinishTimerAction: () -> Unit
  ) : super(millisInFuture, countDownInterval) {
    this.onTickAction = onTickAction
    this.onFinishAction = onFinishTimerAction
  }

  public override fun onFinish() {
    onFinishAction.invoke()
  }

  public override fun onTick(millisUntilFinished: Long) {
    onTickAction?.invoke(millisUntilFinished)
  }
}
