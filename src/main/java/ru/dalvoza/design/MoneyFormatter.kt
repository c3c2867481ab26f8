/*
 * Turns numbers, prices and durations into display text and fits a string into a slot-based mask.
 * Each instance builds its DecimalFormat objects once in init, and formatNumber and formatPrice
 * reuse them; formatPrice chooses per value between the one-digit and the two-decimal format. In
 * the companion, formatTimeLeft renders minutes and seconds. applyMask builds a new mask from a
 * static slot array on each call, prepares its slots, feeds the input characters into them one at
 * a time and returns the mask's string.
 */
package ru.dalvoza.design

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.time.Duration
import java.util.ArrayDeque
import java.util.Locale
import ru.tinkoff.decoro.slots.Slot

class MoneyFormatter {

    private val decimalFormat: DecimalFormat
    private val integerFormat: DecimalFormat
    val signedFormat: DecimalFormat

    init {
        // Two fixed decimals, a space for grouping and a comma as decimal separator, with the
        // other symbols taken from the default locale: 1234.5 formats as "1 234,50".
        decimalFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
        decimalFormat.decimalFormatSymbols = createFormatSymbols()
        decimalFormat.minimumFractionDigits = 2
        decimalFormat.maximumFractionDigits = 2

        // Keeps the US decimal point but groups with a space and rounds to at most one decimal:
        // 1234567 gives "1 234 567" and 1234.56 gives "1 234.6".
        integerFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
        val integerSymbols = integerFormat.decimalFormatSymbols
        integerSymbols.groupingSeparator = ' '
        integerFormat.decimalFormatSymbols = integerSymbols
        integerFormat.maximumFractionDigits = 1

        val fixedSignedFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
        fixedSignedFormat.decimalFormatSymbols = createFormatSymbols()
        fixedSignedFormat.maximumFractionDigits = 2
        fixedSignedFormat.minimumFractionDigits = 2
        fixedSignedFormat.positivePrefix = "+"

        // Puts a leading plus on non-negative values and drops trailing zero decimals: 5 gives
        // "+5", 0 gives "+0" and 2.5 gives "+2,5".
        signedFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
        signedFormat.decimalFormatSymbols = createFormatSymbols()
        signedFormat.maximumFractionDigits = 2
        signedFormat.minimumFractionDigits = 0
        signedFormat.positivePrefix = "+"

        val fixedFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
        val formatSymbols: DecimalFormatSymbols = DecimalFormatSymbols.getInstance()
        formatSymbols.groupingSeparator = ' '
        formatSymbols.decimalSeparator = ','
        fixedFormat.decimalFormatSymbols = formatSymbols
        fixedFormat.maximumFractionDigits = 2
        fixedFormat.minimumFractionDigits = 2
    }

    /**
     * Uses integerFormat, so a fractional value is rounded to one digit after a point, unlike the
     * comma-separated two-decimal branch of formatPrice.
     */
    fun formatNumber(number: Number) = integerFormat.format(number)

    /**
     * The test truncates the remainder of price times 100: 12.0 gives 0 and prints "12"; 12.5
     * gives 50 and prints "12,50"; 12.999 gives 99 and prints "13,00"; 12.001 gives about 0.1,
     * truncated to 0, and prints "12".
     */
    fun formatPrice(price: Double): String {
        return if ((price * 100 % 100).toInt() == 0) {
            integerFormat.format(price)
        } else {
            decimalFormat.format(price)
        }
    }

    companion object {

        /**
         * Starts from the default locale's symbols and fixes only the grouping and decimal
         * separators.
         */
        private fun createFormatSymbols(): DecimalFormatSymbols {
            val formatSymbols = DecimalFormatSymbols.getInstance()
            formatSymbols.groupingSeparator = ' '
            formatSymbols.decimalSeparator = ','
            return formatSymbols
        }

        /**
         * Minutes are the duration's total and are not capped at 59, while seconds are the
         * remainder: 125 s gives "02:05" and 3725 s gives "62:05"; the digits follow the default
         * locale.
         */
        fun formatTimeLeft(timeLeft: Duration): String {
            val minutes = timeLeft.toMinutes()
            val seconds = timeLeft.minusMinutes(minutes).getSeconds()
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }

        /**
         * Apply mask
         * @param formatted text to be placed into slots
         */
        fun applyMask(formatted: String?): String {
            // A new mask and slot list are built on every call from the same static slot array.
            val slots = ru.tinkoff.decoro.slots.a_2.a
            val mask = vt.a_2()
            mask.f = true
            mask.a = true

            val slotList = vt.b_2()
            slotList.a = slots.size
            // slotList.a already holds the slot count; vt.b_2.d is called only for a non-empty
            // array.
            if (slotList.a != 0) {
                vt.b_2.d(slots, slotList)
            }

            mask.g = slotList

            // Calls j(0, null, false) on each slot, starting at slotList.c and following b links
            // until one is null.
            if (slotList.a != 0) {
                var slot: Slot? = slotList.c
                while (slot != null) {
                    slot.j(0, null, false)
                    slot = slot.b
                }
            }

            // While mask.a is false, this walks neighbouring pairs and stops at the first pair in
            // which a slot fails g(-149635) or has a non-null d(). For each pair that passes, it
            // unlinks the slot at the last index.
            if (!mask.a) {
                if (slotList.a != 0) {
                    var prev: Slot? = slotList.c
                    var cur: Slot?
                    cur = prev!!.b
                    do {
                        if (!prev!!.g(-149635) || !cur!!.g(-149635) || prev.d() != null || cur.d() != null) {
                            break
                        }
                        val listSize = slotList.a
                        val position = listSize - 1
                        // The position is always the last index, so this throws only when the list
                        // is empty and the position is -1.
                        if (position < 0 || position >= listSize) {
                            throw IndexOutOfBoundsException("Slot position should be inside the slots list")
                        }
                        val removed = slotList.a(position)
                        // Identity comparison, so only that exact slot instance is unlinked.
                        if (removed != null && slotList.any { it === removed }) {
                            val previous = removed.b
                            val next = removed.a
                            // When the removed slot has no b neighbour, the list's b field moves
                            // to its a neighbour. When it has no a neighbour, c moves to its b
                            // neighbour, and the count drops by one.
                            if (previous != null) {
                                previous.a = next
                            } else {
                                slotList.b = next
                            }
                            if (next != null) {
                                next.b = previous
                            } else {
                                slotList.c = previous
                            }
                            slotList.a--
                        }
                        prev = cur
                        cur = cur!!.b
                    } while (true)
                }
            }

            val list = mask.g
            val size = list.a
            if (size != 0) {
                // Input is applied only for a non-empty slot list and a non-null, non-empty
                // string; otherwise the mask's string is returned as built.
                if (size > 0 && formatted != null && !formatted.isEmpty()) {
                    mask.f = true

                    // Pushing from last to first leaves the first character on top, so pop yields
                    // the string in order: "12" pushes '2' then '1', and '1' pops first.
                    val queue = ArrayDeque<Char>(formatted.length)
                    for (i in formatted.length - 1 downTo 0) {
                        queue.push(formatted[i])
                    }

                    var firstInputSlot: Slot? = list.a(0)
                    var counter = 0
                    // Runs once at most. With mask.d set, the mask string is returned if every
                    // slot from the first along a links passes g(-149635), passes e() or has a
                    // non-null d(); the first failing slot breaks out to insertion. requireNotNull
                    // throws IllegalArgumentException when no slot is at index 0.
                    w@ while (true) {
                        if (mask.d) {
                            var currentSlot: Slot? =
                                requireNotNull(firstInputSlot) { "first slot is null" }
                            do {
                                if (!currentSlot!!.g(-149635) && !currentSlot.e() && currentSlot.d() == null) {
                                    break@w
                                }
                                currentSlot = currentSlot.a
                            } while (currentSlot != null)
                            return mask.toString()
                        }
                        break
                    }
                    var currentInput = counter
                    var currentSlot = firstInputSlot
                    // Each character searches along a links from the current slot for the first
                    // slot whose b(c) is true. didJump counts the slots passed, and jumped records
                    // whether any passed slot had e() false.
                    while (!queue.isEmpty()) {
                        val c = queue.pop()
                        var nextSlot = currentSlot
                        var didJump = 0
                        var jumped = false
                        while (nextSlot != null && !nextSlot.b(c)) {
                            if (!jumped) {
                                jumped = !nextSlot.e()
                            }
                            didJump++
                            nextSlot = nextSlot.a
                        }
                        // With mask.c false, a character that passed such a slot is dropped. A
                        // character is also dropped when no slot exists at the advanced index.
                        if (!mask.c && jumped) {
                            continue
                        }
                        currentInput += didJump
                        if (list.a(currentInput) == null) {
                            continue
                        }
                        // The index advances by j's return value, and the slot there becomes the
                        // start of the next search.
                        currentInput = list.a(currentInput)!!.j(0, c, didJump > 0) + currentInput
                        currentSlot = list.a(currentInput)
                        // Counts slots from list.c along b links while d() is null. When none
                        // qualify, the loop below runs exactly once (j starts at 1, --j gives 0,
                        // then -1) and adds one slot at the position equal to the list size.
                        if (!mask.a) {
                            var j = 0
                            var tail = list.c
                            while (tail != null && tail.d() == null) {
                                j++
                                tail = tail.b
                            }
                            if (j < 1 && !mask.a) {
                                j = 1
                                while (--j >= 0) {
                                    val maskSlots = mask.g
                                    val position = maskSlots.a
                                    val tail2 = maskSlots.c
                                    // The position is the current size, so only a negative size
                                    // throws.
                                    if (position < 0) {
                                        throw IndexOutOfBoundsException("New slot position should be inside the slots list. Or on the tail (position = size)")
                                    }
                                    val newSlot = Slot(tail2)
                                    var leftChild: Slot? = maskSlots.a(position)
                                    if (leftChild == null) {
                                        tail = maskSlots.c
                                    } else {
                                        tail = leftChild!!.b
                                    }
                                    newSlot.a = leftChild
                                    newSlot.b = tail
                                    if (leftChild != null) {
                                        leftChild!!.b = newSlot
                                    }
                                    if (tail != null) {
                                        tail!!.a = newSlot
                                    }
                                    // Position 0 means the list was empty, and the new slot
                                    // becomes b; otherwise the position equals the size, and the
                                    // new slot becomes c.
                                    if (position == 0) {
                                        maskSlots.b = newSlot
                                    } else if (position == maskSlots.a) {
                                        maskSlots.c = newSlot
                                    }
                                    maskSlots.a++
                                    newSlot.j(0, null, false)
                                    newSlot.k(-149635)
                                }
                            }
                        }
                    }
                    // After all characters are placed, a positive f(0) of the current slot (0 when
                    // there is none) advances the index. mask.f ends true when no slot is at the
                    // final index or that slot's a() is false.
                    val ff = if (currentSlot != null) currentSlot.f(0) else 0
                    if (ff > 0) {
                        currentInput += ff
                        val nextSlot = list.a(currentInput)
                        mask.f = nextSlot == null || !nextSlot!!.a()
                    } else {
                        val nextSlot = list.a(currentInput)
                        mask.f = nextSlot == null || !nextSlot!!.a()
                    }
                }
            }

            return mask.toString()
        }
    }
}
