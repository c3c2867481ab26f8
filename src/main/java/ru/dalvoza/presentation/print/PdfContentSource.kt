/*
 * Writes a PDF's bytes into a file stream, suspending until it finishes.
 */
package ru.dalvoza.presentation.print

import java.io.FileOutputStream

interface PdfContentSource {

    suspend fun copyContentsTo(outputStream: FileOutputStream)

}
