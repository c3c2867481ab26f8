/*
 * Singleton property reference to the text property of TextChange; get casts its receiver, so any
 * other type throws ClassCastException.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import kotlin.jvm.internal.PropertyReference1Impl
import text.TextChange

object ApplicantFragmentOnViewCreatedClosure4 : PropertyReference1Impl(TextChange::class.java, "text", "getText()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?) = (receiver as TextChange).text
}
