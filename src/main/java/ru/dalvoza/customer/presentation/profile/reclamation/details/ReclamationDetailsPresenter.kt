/*
 * Runs a reclamation details screen from a ReclamationDetailsState that onStateChanged must store
 * before start or any click handler runs. start sets the subtitle and calls loadReclamation, which
 * builds a ReclamationDetailsViewModel directly for Draft and Loaded states and fetches the
 * details by id for Result2 states. Printing and delete requests take their number, note or id
 * from the state, or from the reclamation field for Result2, and throw if that field is still
 * null. A Draft is sent through createReclamation. Every subscription is added to disposables.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import android.net.Uri
import delivery2.DeliveryAddress
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.order2.ContactDetails
import app.order2.PassportInfo
import app.order2.ReclamationDeleteUseCase
import app.order2.ReclamationDetailsUseCase
import app.order2.RefundDetails
import ru.dalvoza.domain.task.CancelReason as ReasonItem
import app.reclamation2.DraftReclamationView
import app.reclamation2.ReclamationDetails2 as ReclamationDeleteResult
import io.reactivex.rxkotlin.plusAssign
import ru.dalvoza.presentation.print.PdfDocumentAdapter
import ru.dalvoza.presentation.print.RemotePdfDocumentSource
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.common.BankAccountDetails
import ru.dalvoza.domain.common.Outcome
import ru.dalvoza.domain.order.reclamation.CreateReclamationUseCase
import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.PhotoSet
import ru.dalvoza.presentation.print.PrintDependencies
import ru.pridano.customer.R
import java.io.File

/**
 * Each handler branches on the subtype of inputArgument, so a new ReclamationDetailsState subtype
 * needs a branch in every when.
 */
class ReclamationDetailsPresenter(
	val rxSchedulers: RxSchedulers,
	val getReclamation: ReclamationDetailsUseCase,
	val createReclamation: CreateReclamationUseCase,
	val cancelReclamation: ReclamationDeleteUseCase,
	val printDocumentAdapterFactory: PrintDependencies,
	val resourceManager: ResourceStrings
) : BasePresenter2<ReclamationDetailsView>(), ReclamationDetailsActions {

	@Volatile
	var reclamation: ReclamationDeleteResult? = null
	/**
	 * Reading it before onStateChanged runs throws UninitializedPropertyAccessException.
	 */
	lateinit var inputArgument: ReclamationDetailsState

	override fun onRefresh() {
		view.closeScreen()
	}

	override fun onRetryClick() {
		// Does the same full load as start but leaves the subtitle as it is.
		loadReclamation(true)
	}

	override fun onCancelClick() {
		// Only a draft is sent to the server here; Result2 does nothing and Loaded just goes
		// back.
		when (val reclamation = inputArgument) {
			is ReclamationDetailsState.Draft -> createReclamation(reclamation.draft)
			is ReclamationDetailsState.Result2 -> {}
			is ReclamationDetailsState.Loaded -> view.goBack()
		}
	}

	override fun onSubmitClick() {
		// A Draft has no document to print and throws here. requireNotNull throws
		// IllegalArgumentException when the note is null.
		when (val reclamation = inputArgument) {
			is ReclamationDetailsState.Draft -> throw UnsupportedOperationException()
			is ReclamationDetailsState.Loaded -> printDocument(
				reclamationNumber = reclamation.reclamation.number,
				url = requireNotNull(reclamation.reclamation.note)
			)
			is ReclamationDetailsState.Result2 -> {
				// Result2 states take the number and note from the reclamation field, not from the
				// state.
				val loaded = this.reclamation ?: throw RuntimeException("Reclamation not initialized!")
				printDocument(reclamationNumber = loaded.number, url = requireNotNull(loaded.note))
			}
		}
	}

	private fun loadReclamation(refresh: Boolean) {
		// Refresh is enabled only for Result2, the only state whose data is fetched from the use
		// case.
		view.setRefreshEnabled(inputArgument is ReclamationDetailsState.Result2)

		// Each branch yields a Single, so one subscription below handles all three states. Draft
		// and Loaded emit at once through Single.just.
		val reclamationModel: Single<ReclamationDetailsViewModel> = when (val state = inputArgument) {
			is ReclamationDetailsState.Draft -> {
				val draft = state.draft
				val problem = draft.problem
				Single.just(
					ReclamationDetailsViewModel(
						draft.orderNumber,
						null,
						draft.returnPoint,
						draft.refundType,
						draft.refundRequisites,
						draft.refundCipheredBankCard,
						draft.applicant,
						draft.applicantDocument,
						draft.products,
						problem?.reasons ?: emptyList(),
						(problem?.photos ?: emptyList()).map { path ->
							PhotoSet(Uri.fromFile(File(path)).toString(), null, null, emptyList())
						},
						problem?.comment ?: "",
						draft.shippingAddress,
						null,
						null,
						ReclamationDetailsViewModel.ActionState(
							true,
							ReclamationDetailsViewModel.ActionState.ActionItem(resourceManager.getString(R.string.reclamation_details_send_request)),
							ReclamationDetailsViewModel.ActionState.ActionItem(resourceManager.getString(R.string.reclamation_details_remove))
						)
					)
				)
			}
			is ReclamationDetailsState.Loaded -> {
				val details = state.reclamation
				// Reasons are rebuilt as ReasonItem with null and false for the fields the loaded
				// data lacks.
				Single.just(
					ReclamationDetailsViewModel(
						details.number,
						details.state,
						details.shop,
						details.refundType,
						details.refundAccount,
						null,
						details.applicant,
						null,
						details.products,
						details.reasons.map { ReasonItem(it.id, it.name, null, false, false) },
						details.photos,
						details.comment,
						details.paymentInfo,
						// No printable document is offered for these states
						when (details.state.ordinal) {
							// The match is on enum position. Ordinal 5 keeps details.note and
							// ordinal 6 gives null, so reordering the enum constants changes which
							// states lose the document.
							6, 7, 8, 9 -> null
							else -> details.note
						},
						details.complaint,
						ReclamationDetailsViewModel.ActionState(
							false,
							ReclamationDetailsViewModel.ActionState.ActionItem(resourceManager.getString(R.string.reclamation_details_done)),
							if (Reclamation.Action.CANCEL in details.actions) {
								// The second action appears only when details.actions contains
								// CANCEL.
								ReclamationDetailsViewModel.ActionState.ActionItem(resourceManager.getString(R.string.reclamation_details_cancel_project))
							} else {
								null
							}
						)
					)
				)
			}
			is ReclamationDetailsState.Result2 -> {
				// Created carries a whole reclamation but Cancelled only an id. Either way the
				// details are fetched again by id.
				val reclamationId = when (state) {
					is ReclamationDetailsState.Result2.Created -> state.reclamation.id
					is ReclamationDetailsState.Result2.Cancelled -> state.reclamationId
				}
				(getReclamation.execute(ReclamationDetailsUseCase.ReclamationDetailsParams(reclamationId)) as Single<Reclamation>)
					.map { ReclamationDetailsPresenterGetReclamationViewModelClosure(it) }
					.doOnSuccess(Consumer(ReclamationDetailsPresenterGetReclamationViewModelClosure2(this)))
					.map(Function(ReclamationDetailsPresenterGetReclamationViewModelClosure3(this)))
			}
		}

		// Work runs on the io scheduler and results arrive on the ui scheduler. The doOnSuccess
		// steps run in order before the success consumer, so content is shown before any message
		// or subtitle.
		disposables += reclamationModel
			.subscribeOn(rxSchedulers.io())
			.observeOn(rxSchedulers.ui())
			.doOnSubscribe(Consumer(ReclamationDetailsPresenterGetReclamationClosure(refresh, this)))
			.doOnSuccess {
				view.showContent()
				view.hideRefreshing()
			}
			.doOnSuccess {
				// The success message is shown only for the Loaded state.
				if (inputArgument is ReclamationDetailsState.Loaded) {
					view.showSuccessMessage()
				}
			}
			.doOnSuccess {
				// start gave Cancelled no subtitle, so it is set here from the reclamation field
				// after a successful load.
				if (inputArgument is ReclamationDetailsState.Result2.Cancelled) {
					val loaded = reclamation ?: throw RuntimeException("Reclamation not initialized!")
					view.showSubtitle(resourceManager.getReclamationTitle(loaded.number))
				}
			}
			.subscribe(
				Consumer(ReclamationDetailsPresenterGetReclamationClosure5(view)),
				Consumer(ReclamationDetailsPresenterGetReclamationClosure6(view))
			)
	}

	private fun printDocument(reclamationNumber: String, url: String) {
		val jobName = resourceManager.getReclamationTitle(reclamationNumber)
		// The PDF is read from url through the data source and dispatchers of PrintDependencies.
		// The same title serves as the print job name and the viewer title.
		val adapter = PdfDocumentAdapter(printDocumentAdapterFactory.dispatchers, RemotePdfDocumentSource(printDocumentAdapterFactory.commonDataSource, url), jobName)
		view.showPdf(adapter, jobName)
	}

	override fun onErrorDismissed() {
		// Dismissing an error reloads with refresh set to false.
		loadReclamation(false)
	}

	override fun onStateChanged(state: ReclamationDetailsState) {
		// Only stores the state. Nothing reloads until start or a retry.
		inputArgument = state
	}

	override fun onPhotoAdded() {
		view.showTerms()
	}

	override fun onActionClick() {
		// Draft gets its own dialog, and both other states share the reclamation dialog.
		when (inputArgument) {
			is ReclamationDetailsState.Draft -> view.showCancelDialog()
			is ReclamationDetailsState.Result2, is ReclamationDetailsState.Loaded -> view.showCancelReclamationDialog()
		}
	}

	override fun start() {
		// Cancelled gets a null subtitle here because its number is known only after loading.
		val title = when (val state = inputArgument) {
			is ReclamationDetailsState.Draft -> resourceManager.getString(R.string.reclamation_details_draft_reclamation_title)
			is ReclamationDetailsState.Result2 -> when (state) {
				is ReclamationDetailsState.Result2.Created -> resourceManager.getReclamationTitle(state.reclamation.number)
				is ReclamationDetailsState.Result2.Cancelled -> null
			}
			is ReclamationDetailsState.Loaded -> resourceManager.getReclamationTitle(state.reclamation.number)
		}
		view.showSubtitle(title)
		loadReclamation(true)
	}

	override fun onBackPressed() {
		// A Draft has no server id and throws. Result2 needs the reclamation field to be set.
		val reclamationId = when (val state = inputArgument) {
			is ReclamationDetailsState.Result2 -> (reclamation ?: throw RuntimeException("Reclamation not initialized!")).id
			is ReclamationDetailsState.Draft -> throw UnsupportedOperationException()
			is ReclamationDetailsState.Loaded -> state.reclamation.id
		}
		// Loading shows on subscribe and content on success. The mapped result and any error go to
		// the consumers built from view.
		disposables += (cancelReclamation.execute(ReclamationDeleteUseCase.ReclamationDeleteParams(reclamationId = reclamationId)) as Single<Reclamation>)
			.map { ReclamationDetailsPresenterOnCancelReclamationConfirmedClosure(it) }
			.subscribeOn(rxSchedulers.io())
			.observeOn(rxSchedulers.ui())
			.doOnSubscribe { view.showLoading() }
			.doOnSuccess { view.showContent() }
			.subscribe(
				Consumer(ReclamationDetailsPresenterOnCancelReclamationConfirmedClosure4(view)),
				Consumer(ReclamationDetailsPresenterOnCancelReclamationConfirmedClosure5(view))
			)
	}

	private fun createReclamation(draft: DraftReclamationView) {
		with(draft) {
			// The Params are built before anything subscribes. requireNotNull throws
			// IllegalArgumentException straight out of this call when the type, applicant,
			// applicant document or refund type is missing. Reasons, images and comment default to
			// empty, and refund details and address are sent only when present.
			disposables += createReclamation.execute(
				CreateReclamationUseCase.Params(
					productIds = ArrayList(products.map { it.id }),
					reclamationTypeId = requireNotNull(reclamationType?.id),
					reasonIds = problem?.reasons?.map { it.id }.orEmpty(),
					applicant = requireNotNull(applicant?.let { ContactDetails(it.fullName, it.email, it.phone) }),
					applicantDocument = requireNotNull(applicantDocument?.run { PassportInfo(documentType, documentSeries, documentNumber, issuedBy, issueDate, addressOfRegistration, postalAddress) }),
					refundType = requireNotNull(refundType),
					extraInfo = refundRequisites?.run { RefundDetails(recipientName, paymentAccount, bankRequisites.run { BankAccountDetails(name, bic, correspondentAccount) }) },
					images = problem?.photos.orEmpty(),
					comment = problem?.comment.orEmpty(),
					extraData = shippingAddress?.let { DeliveryAddress(address = it.address, details = it.details) }
				)
			)
				.map { ReclamationDetailsPresenterOnActionClickClosure(Outcome.Success(it)) }
				.subscribeOn(rxSchedulers.io())
				.observeOn(rxSchedulers.ui())
				.doOnSubscribe { view.showSavingProgress(0) }
				.subscribe({
					// Progress starts at 0 on subscribe. A Failure shows its code as progress, and
					// a Success hides progress and hands its value to showReclamationState.
					when (it) {
						is Outcome.Failure -> view.showSavingProgress(progress = it.code)
						is Outcome.Success -> {
							view.hideSavingProgress()
							view.showReclamationState(reclamation = it.value)
						}
					}
				}, Consumer(ReclamationDetailsPresenterOnActionClickClosure4(view)))
		}
	}
}
