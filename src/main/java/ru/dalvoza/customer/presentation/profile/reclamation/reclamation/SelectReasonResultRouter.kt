/*
 * Receives the selected reason and reclamation type and builds the problem-description screen for
 * that type through a factory from the service locator, with ProblemResultRouter as its result
 * handler. Both values go into the draft from the current fragment's arguments, and the draft is
 * attached to the new fragment before navigating. If no draft is found, nothing is dispatched.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation

import android.os.Bundle
import locator.ServiceLocatorHolder
import app.navigation.PopToScreen
import app.navigation.RouterProvider
import app.navigation.fragmentScreen
import app.reclamation2.DraftReclamationView
import app.reclamation2.ReclamationOptions
import app.reclamation2.ReclamationType
import ru.dalvoza.ProblemRouterHolder
import ru.dalvoza.presentation.base.navigation.ResultRouter
import androidx.fragment.app.Fragment

/**
 * Роутер переходов из формы с выбранной причиной возврата в экран описания проблемы
 */
class SelectReasonResultRouter : ResultRouter<SelectReasonResultRouter.SelectReasonRouteArgs> {

    /**
     * Принимает данные формы выбора причины возврата:
     * - выбранную причину возврата [reclamationForm]
     * - тип оформляемого возврата [reclamationType]
     */
    override fun showResult(result: SelectReasonRouteArgs, from: Fragment) {
        // The fragment is created before the draft is checked, so the factory runs even when the
        // call later returns early.
        val fragment = ServiceLocatorHolder.locator.get(ProblemRouterHolder::class.java)
            .problemFragmentFactory
            .createProblemFragment(
                result.reclamationType,
                ProblemResultRouter()
            )

        // The reclamation type stored here is the same one that chose the problem fragment above,
        // so the draft and the screen stay consistent.
        val newReclamationDraft =
            from.arguments?.getParcelable<DraftReclamationView>("reclamation_draft")
                ?.copy(
                    reclamationForm = result.reclamationForm,
                    reclamationType = result.reclamationType
                )
                ?: return

        // This merges into any arguments the factory already set instead of replacing them, so
        // keys from the factory are kept.
        fragment.arguments = (fragment.arguments ?: Bundle()).apply {
            putParcelable(
                "reclamation_draft",
                newReclamationDraft
            )
        }

        // The parent fragment must implement RouterProvider, otherwise the cast throws
        // ClassCastException.
        val router = (from.parentFragment as RouterProvider).getRouter2()
        router.dispatch(PopToScreen(fragment.fragmentScreen(), false))
    }

    /**
     * Groups the chosen reason options and the reclamation type that the reason form returns as a
     * single result.
     */
    class SelectReasonRouteArgs(
        val reclamationForm: ReclamationOptions,
        val reclamationType: ReclamationType,
    )
}
