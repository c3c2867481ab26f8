/*
 * Adds nothing to StringResourceProvider, so it behaves exactly like its parent built from the
 * given Context.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

class CodeScannerContextPresentation(context: Context) : StringResourceProvider(context)
