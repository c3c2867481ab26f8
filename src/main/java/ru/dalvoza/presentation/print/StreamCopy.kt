/*
 * Stream copy helper that reports every block to a callback before writing it out; the loop ends
 * only when read signals end of stream.
 */
package ru.dalvoza.presentation.print

import java.io.InputStream
import java.io.OutputStream

/**
 * Copies this stream into [out] block by block. Before a block is written, [onBlock] gets its
 * offset in the stream, a copy of the bytes read and their count; an exception thrown there stops
 * the copy. Returns the number of bytes copied.
 */
fun InputStream.copyInBlocks(
    out: OutputStream,
    onBlock: (offset: Long, newBuffer: ByteArray, count: Int) -> Unit,
): Long {
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    var offset = 0L
    while (true) {
        val count = read(buffer)
        if (count < 0) return offset
        // The callback gets a trimmed copy, so it may keep it after the buffer is reused; e.g.
        // reads of 8192 then 1808 bytes give offsets 0 and 8192, and 10000 is returned.
        onBlock(offset, buffer.copyOf(count), count)
        out.write(buffer, 0, count)
        offset += count
    }
}
