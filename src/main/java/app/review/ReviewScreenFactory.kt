/*
 * Contract for building the review screen as a FragmentScreen.
 */
package app.review

import app.navigation.FragmentScreen

interface ReviewScreenFactory {
    fun createReviewScreen(): FragmentScreen
}
