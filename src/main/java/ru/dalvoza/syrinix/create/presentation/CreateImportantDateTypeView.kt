/*
 * Binds StringResourceProvider to a Context for this screen and adds no members.
 */
package ru.dalvoza.syrinix.create.presentation

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

class CreateImportantDateTypeView(
    context: Context,
) : StringResourceProvider(context)
