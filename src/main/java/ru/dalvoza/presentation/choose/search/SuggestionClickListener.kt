/*
 * On any click, passes the model's suggestion to the model's listener, ignoring which view was
 * clicked.
 */
package ru.dalvoza.presentation.choose.search

class SuggestionClickListener(
    private val model: SuggestionEpoxyModel
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        model.listener(model.data)
    }
}
