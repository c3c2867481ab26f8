/*
 * Binds StringResourceProvider to a Context and adds no members of its own.
 */
package ru.dalvoza.presentation

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

class ResourceManager2(context: Context) : StringResourceProvider(context)
