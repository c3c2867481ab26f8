/*
 * Connects the Android print framework to RemotePdfDocumentSource. onLayout reports a document
 * with an unknown page count and never touches the file. onWrite launches a coroutine on the main
 * dispatcher, copies the bytes on the IO dispatcher, and then reports finished, cancelled or
 * failed back on the main dispatcher.
 */
package ru.dalvoza.presentation.print

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalvoza.core.rx.CoroutineDispatchers

class PdfDocumentAdapter(
    private val dispatchers: CoroutineDispatchers,
    private val pdfDocumentSource: RemotePdfDocumentSource,
    private val jobName: String,
) : PrintDocumentAdapter() {

    /**
     * A main-dispatcher scope, so the write callbacks are called from the main thread.
     */
    private val scope = CoroutineScope(dispatchers.main)

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        // Если отменили еще на этапе подготовки
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
            return
        }

        val info = PrintDocumentInfo.Builder(jobName)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
            .build()

        // The flag is true whenever the attributes differ, which tells the framework that the
        // layout changed.
        callback.onLayoutFinished(info, oldAttributes != newAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback
    ) {
        scope.launch {
            try {
                // The copy runs on the IO dispatcher so that network and disk work stays off the
                // main thread.
                withContext(dispatchers.io) {
                    pdfDocumentSource.copyContentsTo(outputStream = FileOutputStream(destination.fileDescriptor))
                }

                // Cancellation is checked only after the whole copy has finished. ALL_PAGES is
                // reported whatever ranges were requested in pages.
                if (cancellationSignal.isCanceled) callback.onWriteCancelled() else callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            } catch (e: Exception) {
                // Errors from the source, such as a wrong file type, end here. The message passed
                // on may be null.
                callback.onWriteFailed(e.message)
            }
        }
    }
}
