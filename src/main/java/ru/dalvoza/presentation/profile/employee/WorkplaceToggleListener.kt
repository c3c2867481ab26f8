/*
 * Click handler that flips the clicked view's selected state and then asks the profile view to
 * refresh the workplace text from the collapsed and expanded forms.
 */
package ru.dalvoza.presentation.profile.employee

import android.text.SpannableStringBuilder
import android.view.View

class WorkplaceToggleListener(val androidView: ProfileAndroidView,
                              val collapsedWorkplace: SpannableStringBuilder,
                              val expandWorkplace: SpannableStringBuilder) : View.OnClickListener {
    override fun onClick(v: View) {
        v.isSelected = !v.isSelected
        androidView.updateWorkplaceText(collapsedWorkplace, expandWorkplace)
    }
}
