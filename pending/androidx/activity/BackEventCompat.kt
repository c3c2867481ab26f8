/*
 * Wraps a platform BackEvent as a read-only value of touch position, progress and swipe edge, and
 * renders these four values as text.
 */
package androidx.activity

import android.window.BackEvent

class BackEventCompat {
  val touchX: Float

  val touchY: Float

  val progress: Float

  val swipeEdge: Int

  /**
   * Reads each value once through the a_2.a helpers and keeps no reference to backEvent
   * afterwards.
   */
  public constructor(backEvent: BackEvent) {
    touchX = a_2.a.d(backEvent)
    touchY = a_2.a.e(backEvent)
    progress = a_2.a.b(backEvent)
    swipeEdge = a_2.a.c(backEvent)
  }

  public override fun toString(): String {
    val stringBuilder: StringBuilder = StringBuilder()
    stringBuilder.append("BackEventCompat{touchX=")
    stringBuilder.append(touchX)
    stringBuilder.append(", touchY=")
    stringBuilder.append(touchY)
    stringBuilder.append(", progress=")
    stringBuilder.append(progress)
    stringBuilder.append(", swipeEdge=")
    stringBuilder.append(swipeEdge)
    stringBuilder.append('}')
    return stringBuilder.toString()
  }
}
