/*
 * Groups the views for one server URL entry with its ServerUrlSource. The constructor takes the
 * concrete widget types but keeps them in broader ViewGroup, EditText and TextView properties.
 */
package ru.dalvoza.presentation.dev

import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import androidx.appcompat.widget.AppCompatEditText as EditableField

class ServerUrlViews(
  rootView: FrameLayout,
  contentGroup: LinearLayout,
  etUrl: EditableField,
  tvError: AppCompatTextView,
  val urlChanger: ServerUrlSource
) {

  val rootView: ViewGroup = rootView
  /**
   * The click listeners collect this group from every entry in activity.moduleViewHolders and pass
   * them to their runnables.
   */
  val contentGroup: ViewGroup = contentGroup
  val etUrl: EditText = etUrl
  val tvError: TextView = tvError
}
