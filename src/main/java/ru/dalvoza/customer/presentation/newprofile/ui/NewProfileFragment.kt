package ru.dalvoza.customer.presentation.newprofile.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.b_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState

import app.di7.ComponentHolder

import kotlinx.coroutines.flow.collectLatest

import locator.observe

import app.navigation.ExitScreen
import app.navigation.PopToScreen
import navigation.createNavigator
import navigation.fragmentScreen

import reporting.ErrorReporter

import ru.dalvoza.LoyaltyFragmentFactory as LoyaltyRouter
import ru.dalvoza.ProfileRouter
import ru.dalvoza.customer.presentation.newprofile.bonuscard.NewBonusCardBottomSheetFragment
import ru.dalvoza.customer.presentation.newprofile.di.NewProfileInjector
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfileViewModel
import ru.dalvoza.customer.presentation.newprofile.presentation.ScreenState
import ru.dalvoza.navgroup.EmployeeActionHandler as NavEntryNavigator
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.dev.ServerUrlActivity

import ru.pridano.customer.R

class NewProfileFragment : ComposeFragment() {

	private val viewModel by lazy {
		NewProfileInjector.component.provideContract.create(componentContext)
	}

	private val navEntryNavigator: NavEntryNavigator by NavEntryNavigatorProvider
	private val profileRouter: ProfileRouter by ProfileRouterProvider
	private val loyaltyRouter: LoyaltyRouter by LoyaltyRouterProvider

	@Composable
	override fun Render() {
		// Rendering follows the store's state, while one-shot navigation and dialogs arrive
		// separately through screenStates below.
		val screenState by viewModel.store.subscribeAsState()
		// Keyed on viewModel, which is created once lazily, so the collector starts once per
		// composition entry and is cancelled when Render leaves composition.
		LaunchedEffect(viewModel) {
			viewModel.screenStates
				.collectLatest { output ->
					runCatching {
						when (output) {
							NewProfileViewModel.Output.Back -> {
								AlertBottomSheetFragment().apply {
									setTitle(getString(R.string.profile_logout_error))
									setMessage(getString(R.string.profile_logout_network_error))
									setPositiveText(getString(R.string.profile_retry))
									setNegativeText(getString(R.string.dialog_cancel))
									setCancelable()
									setResultKey(KEY_RESULT_ARE_YOU_SURE_WANT_TO_LOGOUT)
									setCloseIconVisible()
								}.show(parentFragmentManager, null)
							}

							is NewProfileViewModel.Output.Dismiss -> {
								// The cast assumes this output is only emitted while the state is
								// Loaded; any other state throws and lands in onFailure.
								findRouter().execute(
									NewBonusCardBottomSheetFragment.create(
										bonusCard = (output.screenState as ScreenState.Data.Loaded).data.bonusCard
									)
								)
							}

							is NewProfileViewModel.Output.OpenWebView ->
								navEntryNavigator.handle(
									context = requireContext(),
									navRouter = findRouter(),
									navGroupId = output.profileGroup,
									navGroupServerUrl = output.serverUrl,
									authType = output.webViewAuthType
								)

							// Pops back to the profile screen without removing it (inc = false);
							// REQUEST_CODE ties the result back to onActivityResult.
							NewProfileViewModel.Output.Refresh -> {
								findRouter().execute(
									PopToScreen(
										screen = createNavigator(
											fragmentScreen(profileRouter.screen()),
											this@NewProfileFragment,
											REQUEST_CODE
										),
										inc = false
									)
								)
							}

							NewProfileViewModel.Output.Brightness -> {
								requireActivity().hideKeyboard()

								// Toggles the keep-screen-on flag of the activity window
								requireActivity().window?.let { window ->
									val keepScreenFlag =
										WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
									// A window with no attributes yields null, not 0, so it takes
									// the clearing branch.
									if (window.attributes?.flags?.and(keepScreenFlag) == 0) {
										window.addFlags(keepScreenFlag)
									} else {
										window.clearFlags(keepScreenFlag)
									}
								}
							}

							NewProfileViewModel.Output.LoyaltyProgram ->
								b_2.s(
									fragmentScreen(loyaltyRouter.createLoyaltyFragment()),
									false,
									findRouter()
								)

							NewProfileViewModel.Output.Support -> {
								AlertBottomSheetFragment().apply {
									setTitle(getString(R.string.logout_title))
									setMessage(getString(R.string.logout_text))
									setPositiveText(getString(R.string.dialog_yes))
									setNegativeText(getString(R.string.dialog_no))
									setCancelable()
									// Both dialogs share one result key, so a positive answer from
									// either reaches the same listener in onCreate.
									setResultKey(KEY_RESULT_ARE_YOU_SURE_WANT_TO_LOGOUT)
									setCloseIconVisible()
								}.show(parentFragmentManager, null)
							}

							NewProfileViewModel.Output.Close -> {
								findRouter().execute(ExitScreen)
							}
						}
					}.onFailure {
						ErrorReporter.instance.d(it)
					}
				}
		}
		Box {
			NewProfileScreen(screenState)

			// Invisible tap area in the bottom corner that opens the server URL screen
			if (remember { ComponentHolder.component.lifecycle.observe() }) {
				Box(
					modifier = Modifier
						.size(56.dp)
						.align(alignment = Alignment.BottomEnd)
						.clickable {
							startActivity(ServerUrlActivity.createIntent(requireContext()))
						}
				)
			}
		}
	}

	/**
	 * Only an OK result for REQUEST_CODE is acted on; cancellations and other request codes are
	 * ignored.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode != Activity.RESULT_OK) return
		if (requestCode == REQUEST_CODE) {
			viewModel.onBrightness()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registered in onCreate so the listener exists again after recreation, before a dialog
		// shown earlier can deliver its result.
		AlertBottomSheetFragment.setResultListener(
			fragment = this,
			resultKey = KEY_RESULT_ARE_YOU_SURE_WANT_TO_LOGOUT
		) { controlResult ->
			when (controlResult) {
				// Cancel, close and dismiss results fall through to the no-op branch.
				AlertBottomSheetFragment.ControlResult.OK ->
					viewModel.onLoyaltyProgram()

				else -> Unit
			}
		}
	}

	/**
	 * onResume also fires while the fragment is hidden behind another one, so the isHidden check
	 * avoids a reload that onHiddenChanged would repeat.
	 */
	override fun onResume() {
		super.onResume()

		if (!isHidden) {
			viewModel.onRetryClick()
		}
	}

	/**
	 * Covers fragments shown through show/hide, where onResume does not run again.
	 */
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)

		if (!hidden) {
			viewModel.onRetryClick()
		}
	}

	companion object {
		private const val REQUEST_CODE = 1100
		private const val KEY_RESULT_ARE_YOU_SURE_WANT_TO_LOGOUT = "KEY_RESULT_ARE_YOU_SURE_WANT_TO_LOGOUT"
	}
}
