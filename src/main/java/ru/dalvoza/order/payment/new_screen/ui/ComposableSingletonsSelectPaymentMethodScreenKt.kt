/*
 * Holds two composable lambdas, created once when this object is first loaded, that draw nothing:
 * one takes PaddingValues and the other takes only the composer.
 */
package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsSelectPaymentMethodScreenKt {
  /**
   * The integer is the group key Compose uses to identify this lambda, and false marks it as
   * untracked.
   */
  @JvmField
public val `lambda-1`: ComposableLambda = composableLambdaInstance(
      1_153_743_033, false) { _: PaddingValues, _: Composer, _: Int ->
  }

  @JvmField
public val `lambda-2`: ComposableLambda = composableLambdaInstance(-1_038_447_515, false,
      { _: Composer, _: Int ->
      })

  init {
    // These instances are created but never stored.
    composableLambdaInstance(1_640_002_582, false) { _: Composer, _: Int ->
    }
    composableLambdaInstance(1_068_579_960, false) { _: Composer, _: Int ->
    }
  }
}
