/*
 * String lookup backed by the given context, for scanner messages.
 */
package ru.dalvoza.presentation.catalog.product_scanner

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

class ResourceManager(context: Context) : StringResourceProvider(context)
