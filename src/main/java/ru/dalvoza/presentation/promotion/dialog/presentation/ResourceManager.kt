/*
 * A StringResourceProvider built on the given Android Context, with no additions.
 */
package ru.dalvoza.presentation.promotion.dialog.presentation

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

class ResourceManager(context: Context) : StringResourceProvider(context)
