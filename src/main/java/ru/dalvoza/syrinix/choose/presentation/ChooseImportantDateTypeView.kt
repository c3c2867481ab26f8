/*
 * Binds StringResourceProvider to the application context for injection; the view model reads the
 * custom-date title and emoji through it.
 */
package ru.dalvoza.syrinix.choose.presentation

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import ru.dalvoza.presentation.base.StringResourceProvider

class ChooseImportantDateTypeView
@Inject constructor(
    @ApplicationContext context: Context
) : StringResourceProvider(context)
