package app.text

import okio.Buffer as f_2
import java.io.EOFException

object Utf8Utils {

    /**
     * Пытаемся прочитать определенное количество байт, проверяем что это UTF-8?
     * и не является contrl binary данные
     */
    @JvmStatic
    fun isProbablyUtf8(bufferSource: f_2): Boolean { return try {
        val prefix = f_2()
        // At most 64 bytes are inspected; a shorter buffer is read whole.
        val byteCount = if (bufferSource.size < 64L) bufferSource.size else 64L
        bufferSource.copyTo(prefix, 0L, byteCount)
        // Checks at most 16 code points, stopping early when the prefix runs out.
        for (i in 0..15) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            // Tabs and newlines are control characters but still count as text.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        true
    } catch (_: EOFException) {
        // Последовательность UTF-8 обрывается на конце буфера - считаем, что это не текст.
        false
    } }
}
