/*
 * Fetches a stream for url from commonDataSource, awaiting the Rx result, and copies it block by
 * block into the output. The first block is checked with simplemagic, and an
 * IllegalArgumentException is thrown unless it is detected as a PDF. Both streams are closed by
 * use.
 */
package ru.dalvoza.presentation.print

import com.j256.simplemagic.ContentInfo
import com.j256.simplemagic.ContentInfoUtil
import com.j256.simplemagic.ContentType
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.common.CommonDataSource

class RemotePdfDocumentSource(
    private val commonDataSource: CommonDataSource,
    private val url: String,
) : PdfContentSource {

    /**
     * Lazy, so the simplemagic matcher is created only when a copy first runs.
     */
    private val contentInfo by lazy { ContentInfoUtil() }

    override suspend fun copyContentsTo(outputStream: FileOutputStream) {
        // The cast throws ClassCastException if the result is not an InputStream.
        val input = commonDataSource.searchItems(url).await() as InputStream
        outputStream.use { out ->
            input.use { stream ->
                stream.copyInBlocks(out) { offset, newBuffer, _ ->
                    // Проверяем тип файла по первому блоку
                    if (offset == 0L) {
                        val detected = contentInfo.findMatch(newBuffer)
                        // A null match, meaning nothing was recognized, fails the next check and
                        // is reported as "Got: null".
                        if (detected == ContentInfo.EMPTY_INFO) {
                            throw IllegalArgumentException("File is empty!")
                        }
                        if (detected?.contentType != ContentType.PDF) {
                            throw IllegalArgumentException("Wrong file type! Expected: PDF. Got: ${detected?.contentType}")
                        }
                    }
                }
            }
        }
    }
}
