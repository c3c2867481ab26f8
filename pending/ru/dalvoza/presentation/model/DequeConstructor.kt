/*
 * Holds small helpers that share no state: three bounds checks that throw on bad indexes, a
 * function that hands a pointer event's MotionEvent to a callback after shifting it by an offset,
 * and a Gson ObjectConstructor that builds empty deques.
 */
package ru.dalvoza.presentation.model

import android.view.MotionEvent
import androidx.compose.ui.input.pointer.l_2
import com.google.gson.internal.ObjectConstructor
import geometry.OffsetUtils
import java.util.ArrayDeque
import java.util.Deque

/**
 * An element index must fall in 0 until size; size 3 allows 0..2, so index 3 throws.
 */
internal inline fun checkElementIndex(index: Int, size: Int) {
  if (index < 0 || index >= size) {
    throw IndexOutOfBoundsException("index: $index, size: $size")
  }
}

/**
 * A position index may equal size; size 3 allows 0..3.
 */
internal inline fun checkPositionIndex(index: Int, size: Int) {
  if (index < 0 || index > size) {
    throw IndexOutOfBoundsException("index: $index, size: $size")
  }
}

/**
 * Bounds are checked before order: start 2, end 6, size 5 throws IndexOutOfBoundsException, while
 * start 2, end 1, size 5 throws IllegalArgumentException.
 */
internal inline fun checkRangeIndexes(startIndex: Int, endIndex: Int, size: Int) {
  if (startIndex < 0 || endIndex > size) {
    throw IndexOutOfBoundsException("fromIndex: $startIndex, toIndex: $endIndex, size: $size")
  }
  if (startIndex > endIndex) {
    throw IllegalArgumentException("fromIndex: $startIndex > toIndex: $endIndex")
  }
}

internal fun dispatchPointerEvent(
  pointerEvent: l_2,
  offset: Long,
  block: (MotionEvent) -> Unit,
  minusOffset: Boolean,
) {
  // A null anywhere in this chain fails the requireNotNull below.
  val motionEvent = pointerEvent.b?.b?.b
  requireNotNull(motionEvent) { "The PointerEvent receiver cannot have a null MotionEvent." }
  val action = motionEvent.action
  // The original action saved above is restored after the callback returns.
  if (minusOffset) {
    motionEvent.action = MotionEvent.ACTION_CANCEL
  }
  // The callback sees coordinates relative to offset; the shift is reversed after it returns, so
  // the event ends where it started.
  motionEvent.offsetLocation(-OffsetUtils.getX(offset), -OffsetUtils.getY(offset))
  block(motionEvent)
  // Restore the original location and action
  motionEvent.offsetLocation(OffsetUtils.getX(offset), OffsetUtils.getY(offset))
  motionEvent.action = action
}

object DequeConstructor : ObjectConstructor<Deque<Any>> {
  /**
   * Each call returns a new empty ArrayDeque.
   */
  override fun construct(): Deque<Any> = ArrayDeque()
}
