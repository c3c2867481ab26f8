package ru.dalvoza.presentation.catalog.product.filter

/**
 * Callback for interactions from [FilterMenuAdapter].
 *
 * Connects menu item click events with [FiltersFragment] callbacks.
 *
 * @param fragment the fragment to delegate view interactions to
 */
class FiltersFragmentSetupRecyclerViewFilterMenuCallbackClosure(
    private val fragment: FiltersFragment
) : FilterMenuAdapter.FilterMenuListener {

    override fun onSegmentsChanged(segments: Set<String>) {
        // Update segment selection
        fragment.setSelectedSegments(fragment.selectedSegments - segments)
        // The delegate gets the same set after removal; the menu and the delegate must agree
        // before the refresh below.
        fragment.filterMenuDelegate.selectedSegments = fragment.selectedSegments

        // Notify menu, clear button about change
        fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount())
        fragment.updateClearButtonVisibility(fragment.selectedSegments.isNotEmpty())

        // Request filters update
        fragment.presenter.getFilters()
    }

    override fun onMenuItemClicked(position: Int) {
        // The dialog is deferred until the activity is resumed, so a click arriving while paused
        // opens the dialog later instead of now.
        fragment.runWhenActivityResumed(FilterDialogRunnable(fragment, position))
    }
}
