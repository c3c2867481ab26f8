/*
 * Builds the review screen: creates an InAppReviewFragment, gives it an empty arguments Bundle
 * when it has none, and wraps it as a FragmentScreen.
 */
package app.review

import android.os.Bundle
import app.navigation.FragmentScreen
import app.navigation.fragmentScreen
import ru.dalvoza.review.ui.InAppReviewFragment

class InAppReviewScreenFactory : ReviewScreenFactory {
    override fun createReviewScreen(): FragmentScreen {
        val fragment = InAppReviewFragment()
        fragment.arguments = fragment.arguments ?: Bundle()
        return fragment.fragmentScreen()
    }
}
