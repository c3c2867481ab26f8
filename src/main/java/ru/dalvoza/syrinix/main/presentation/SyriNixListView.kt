/*
 * A StringResourceProvider built from a Context, adding no members of its own.
 */
package ru.dalvoza.syrinix.main.presentation

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

class SyriNixListView(
    context: Context
) : StringResourceProvider(context)
