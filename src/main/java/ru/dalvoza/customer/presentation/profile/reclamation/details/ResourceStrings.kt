/*
 * Wraps an Android Context to resolve string resources, including the reclamation title formatted
 * with the given number as its argument.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import android.content.Context
import ru.pridano.customer.R

class ResourceStrings(val context: Context){
    fun getString(resId: Int) : String {
        return context.getString(resId)
    }
    fun getReclamationTitle(number: String) :String{
        return context.getString(R.string.reclamation_details_reclamation_title, number)
    }
}
