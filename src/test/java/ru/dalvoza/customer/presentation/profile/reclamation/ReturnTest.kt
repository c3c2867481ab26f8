/*
 * Each UI test seeds the in-process backend's tables, either through backend.put or by writing
 * JSON straight into backend.server.store. It then opens the app for user u1 on a deep link and
 * walks the screens. Helpers find views by walking the hierarchy: shownText looks for a visible
 * TextView with exact text, and await idles until a fragment of the wanted type is shown and its
 * view passes a check. Each tap is followed by waiting on a visible result. The last two tests
 * check the encoded request body directly and that the list shows only the owner's returns.
 */
package ru.dalvoza.customer.presentation.profile.reclamation

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.order2.ContactDetails
import app.order2.PassportInfo
import backend.AnalyticsPlatformEndpoints
import backend.DataShopEndpoints
import backend.OrderDeliveriesReturnsEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.Base64
import okio.Buffer
import org.threeten.bp.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant.ApplicantFragment
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.RefundTypeFragment
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.SelectReasonFragment
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.AccountRequisitesFragment
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank.SelectBankAccountDetailsFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.data.order.ReclamationRequestBody
import ru.dalvoza.customer.presentation.profile.reclamation.details.ReclamationDetailsFragment
import ru.dalvoza.presentation.ChoosePhotoActivity
import ru.dalvoza.presentation.choose.AddressChooseFragment
import ru.dalvoza.presentation.choose.search.AddressChooseSearchFragment
import ru.dalvoza.presentation.delivery.DeliveryAddressFragment
import ru.dalvoza.presentation.problem.ProblemFragment
import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.pridano.customer.R

/**
 * A customer's return under the real App over the backend replacement: started from a delivered product of an
 * order's details (the `/order/<id>` link), with photos from the gallery and the camera, sent from its details once
 * the pickup address is found, and the returns list (the `/reclamations` link).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReturnTest {
    /**
     * Created on first use; stop() touches it even in the request-body test, which never starts
     * the app.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Set by open() and left null by the request-body test, so stop() then skips the activity
     * teardown.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Destroys the activity and drains the looper so teardown work runs before the backend
        // stops.
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /**
     * Keeps the controller for stop(), then delivers the link as an ACTION_VIEW intent under a
     * fixed https host to the running activity and returns its main fragment.
     */
    private fun open(link: String): MainFragment =
        backend.startToMain("u1").also { app = it }.apply { newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/$link"))) }.main

    /**
     * Depth-first list: the view itself first, then each child's subtree in child order.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } }.orEmpty())

    /**
     * isShown also requires every ancestor to be visible; returns null when no TextView matches
     * the whole text.
     */
    private fun View.shownText(text: String): TextView? = all().filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    /**
     * Idles until a T is shown and ready accepts its view (any view by default). If it never
     * shows, the failure message lists the simple class names of the fragments under main.
     */
    private inline fun <reified T : Fragment> MainFragment.await(crossinline ready: (View) -> Boolean = { true }): T {
        idleUntil(500) { shown<T>()?.view?.let(ready) == true }
        return checkNotNull(shown<T>()) { fragmentsUnder().map { it.javaClass.simpleName } }
    }

    @Test
    fun `a return is made for a delivered product with its reason, applicant, refund type, bank details and pickup address, and is listed`() {
        val store = backend.server.store
        // Written straight into the users table; the name parts later show on the applicant screen
        // as "Иванова Анна Петровна".
        store.table<JsonObject>("users")["u1"] = JsonParser.parseString("""{"id":"u1","phone":"+79001234567","email":"anna@example.ru",
            "first_name":"Анна","last_name":"Иванова","middle_name":"Петровна","gender":"FEMALE","balance":"0","products":[]}""").asJsonObject
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Кольцо","price":"100","size_properties":[{"size":"16"}]}""")
        // The item embeds the product exactly as the backend stored it and carries the RETURN
        // action that the return starts from.
        val item = """{"id":"7-1","count":1,"position":1,"price":"100","product":${store.table<JsonObject>(DataShopEndpoints.PRODUCTS)["p1"]},
            "size":"16","state":"DONE","actions":["RETURN"]}"""
        // Order 7 belongs to u1, so the order/7 link opens it; the delivery below holds the same
        // item.
        backend.put(DataShopEndpoints.ORDERS, """{"id":"7","number":"A-000007","owner":"u1","delivery_type":"DELIVERY",
            "created":"2026-12-01T10:00:00+03:00","state":"DONE","total":"100","address":"Тверская 1","actions":[],"items":[$item]}""")
        backend.put(OrderDeliveriesReturnsEndpoints.DELIVERIES, """{"id":"d1","order":"7","state":"DONE","state_display":{"label":"Получен",
            "color":"#4CAF50"},"delivery_date":"2026-12-05T10:00:00+03:00","actions":[],"order_items":[$item]}""")
        // The return type and its single reason, whose names are tapped on the reason and problem
        // screens.
        backend.put(OrderDeliveriesReturnsEndpoints.RETURN_TYPES, """{"id":"t1","name":"Брак","reasons":[{"id":"r1","name":"Царапина"}]}""")
        // The BIC starts with "0445", the query typed later on the bank screen.
        backend.put(OrderDeliveriesReturnsEndpoints.BANKS, """{"id":"b1","value":"Банк Тест","bic":"044525225","correspondent_account":"30101810400000000225"}""")
        val main = open("order/7")

        main.await<OrderDetailsFragment> { it.shownText("Возврат") != null }.requireView().shownText("Возврат")!!.performClick()
        // Both the row and its text are tapped, so the click lands on whichever holds the
        // listener.
        main.await<SelectReasonFragment> { it.shownText("Брак") != null }.requireView().shownText("Брак")!!.let { (it.parent as View).performClick(); it.performClick() }

        // The problem: the reason, a comment and photos.
        val problem = main.await<ProblemFragment> { it.shownText("Царапина") != null }
        problem.requireView().shownText("Царапина")!!.let { (it.parent as View).performClick(); it.performClick() }
        problem.requireView().findViewById<EditText>(R.id.etComment)!!.setText("Царапина на шинке")
        // A photo from the gallery and one taken with the camera, each through the app's photo chooser (in the manifest),
        // which asks the system picker or the camera; their answers are the test's.
        val activity = problem.requireActivity()
        // option is the string of the chooser dialog's item, action the intent ChoosePhotoActivity
        // must start, and answer the result handed back for it.
        fun addPhoto(option: Int, action: String, answer: Intent) {
            // The add-photo tile takes no tap within a second of the last (its throttle counts from the device's clock start).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            problem.requireView().shownText("+")!!.let { (it.parent as View).performClick(); it.performClick() }
            val text = problem.getString(option)
            // Looked up afresh on each call, since the dialog tagged "choose_photo_source" appears
            // only after the tap.
            fun optionView() = (problem.parentFragmentManager.findFragmentByTag("choose_photo_source") as? DialogFragment)?.view
                ?.all()?.filterIsInstance<TextView>()?.firstOrNull { it.isShown && it.text.toString() == text }
            idleUntil(clock = true) { optionView() != null }
            // On failure the message lists each fragment's tag with the texts in its view.
            checkNotNull(optionView()) { problem.parentFragmentManager.fragments.map { it.tag + ":" + it.view?.all()?.filterIsInstance<TextView>()?.map { t -> t.text } } }.let { (it.parent as View).performClick(); it.performClick() }
            idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val started = shadowOf(activity).nextStartedActivityForResult
            // The request started for a result must resolve through the package manager to
            // ChoosePhotoActivity.
            assertEquals(ChoosePhotoActivity::class.java.name, activity.packageManager.resolveActivity(started.intent, 0)!!.activityInfo.name)
            // Runs the chooser with that same intent, because here the test builds the activity
            // instead of the system launching it.
            val chooser = Robolectric.buildActivity(ChoosePhotoActivity::class.java, started.intent).setup().get()
            val asked = shadowOf(chooser).nextStartedActivityForResult
            assertEquals(action, asked.intent.action)
            // Answers the chooser's own request with RESULT_OK and the prepared answer; the
            // chooser must then finish.
            shadowOf(chooser).receiveResult(asked.intent, Activity.RESULT_OK, answer)
            assertTrue(chooser.isFinishing)
            // Hands the chooser's result code and intent back to the screen's activity as the
            // answer to its original request.
            shadowOf(activity).receiveResult(started.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        }
        // A real 4x4 JPEG, so its bytes can be matched against one of the sent images.
        val photo = File(activity.cacheDir, "picked.jpg").apply { outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        addPhoto(R.string.problem_choose_from_gallery, Intent.ACTION_GET_CONTENT, Intent().setData(Uri.fromFile(photo)))
        // The camera answer is an 8x8 bitmap in the "data" extra, distinct from the gallery file.
        addPhoto(R.string.problem_take_photo, MediaStore.ACTION_IMAGE_CAPTURE, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        val submit = problem.requireView().findViewById<View>(R.id.btnSubmit)!!
        idleUntil { submit.isEnabled }
        submit.performClick()

        // The applicant's passport: continuing waits for every field (the issuing office left empty first).
        val applicant = main.await<ApplicantFragment> { it.shownText("Иванова Анна Петровна") != null }.requireView()
        // Fills every field but etIssuedBy, so the check below sees continue disabled with just
        // that one empty.
        mapOf(R.id.etDocumentType to "Паспорт", R.id.etDocumentSeries to "4510", R.id.etDocumentNumber to "123456",
            R.id.etAddressOfRegistration to "Москва, Тверская 1").forEach { (id, text) -> applicant.findViewById<EditText>(id)!!.setText(text) }
        applicant.findViewById<View>(R.id.tvMatchWithRegistration)!!.performClick()
        applicant.findViewById<View>(R.id.etDateOfIssue)!!.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2015, 4, 20) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The condition never holds, so this only lets queued work run before the button is
        // checked.
        idleUntil(20) { false }
        assertFalse(applicant.findViewById<View>(R.id.tvContinue)!!.isEnabled)
        applicant.findViewById<EditText>(R.id.etIssuedBy)!!.setText("ОВД Тверской")
        // Filling the last field enables continue.
        idleUntil { applicant.findViewById<View>(R.id.tvContinue)!!.isEnabled }
        applicant.findViewById<View>(R.id.tvContinue)!!.performClick()

        // A refund by bank transfer (the one the form offers for an unpaid order), to an account of a bank found by its BIC.
        val refund = main.await<RefundTypeFragment> { it.findViewById<View>(R.id.tvContinue)!!.isEnabled }.requireView()
        val refundTypes = listOf("На карту, с которой была оплата", "На счёт по реквизитам")
        // Both refund types are shown, in this order.
        assertEquals(refundTypes, refundTypes.filter { refund.shownText(it) != null })
        refund.findViewById<View>(R.id.tvContinue)!!.performClick()
        val account = main.await<AccountRequisitesFragment>()
        account.requireView().findViewById<EditText>(R.id.etAccount)!!.setText("40817810000000000002")
        account.requireView().findViewById<View>(R.id.cvBank)!!.performClick()
        // Types a prefix of b1's BIC, so the search returns that bank.
        main.await<SelectBankAccountDetailsFragment>().requireView().findViewById<EditText>(R.id.etQuery)!!.setText("0445")
        // The found bank's row, once laid out (the search may hand its list on again meanwhile).
        val bank = { main.shown<SelectBankAccountDetailsFragment>()?.view?.findViewById<RecyclerView>(R.id.rvAddresses)
            ?.findViewHolderForAdapterPosition(0)?.itemView }
        idleUntil(500, clock = true) { bank()?.shownText("Банк Тест") != null }
        bank()!!.performClick()
        // Tapping the bank returns to the requisites screen, which then shows the bank's name.
        val requisites = main.await<AccountRequisitesFragment> { it.shownText("Банк Тест") != null }.requireView()
        idleUntil { requisites.findViewById<View>(R.id.tvContinue)!!.isEnabled }
        requisites.findViewById<View>(R.id.tvContinue)!!.performClick()

        // The address where the courier takes the product back, found by the chooser's search.
        store.table<JsonObject>(AnalyticsPlatformEndpoints.ADDRESSES)["a1"] = JsonParser.parseString(
            """{"text":"Москва, Арбат, 10","name":"Арбат, 10","kind":"house","latitude":55.75,"longitude":37.59}""").asJsonObject
        // Runs the toolbar's enter_manually item to reach the search screen.
        main.await<AddressChooseFragment>().requireView().findViewById<Toolbar>(R.id.tActionBar)!!.menu.performIdentifierAction(R.id.enter_manually, 0)
        val search = main.await<AddressChooseSearchFragment>().requireView()
        search.findViewById<EditText>(R.id.etQuery)!!.setText("арбат 10")
        val rows = search.findViewById<RecyclerView>(R.id.rvSuggestions)!!
        // Measures and lays out the list on every round, so its rows get bound and can be found as
        // shown.
        idleUntil(500) { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); search.shownText("Арбат, 10") != null }
        search.shownText("Арбат, 10")!!.performClick()
        main.await<DeliveryAddressFragment> { it.findViewById<View>(R.id.tvSave)!!.isEnabled }.requireView().findViewById<View>(R.id.tvSave)!!.performClick()

        // The new return's details, sent: it shows in the returns list.
        val send = problem.getString(R.string.reclamation_details_send_request)
        main.await<ReclamationDetailsFragment> { it.shownText(send) != null }.requireView().shownText(send)!!.performClick()
        // Waits until the backend has stored the return, then expects exactly one.
        idleUntil(500) { store.table<JsonObject>(OrderDeliveriesReturnsEndpoints.RETURNS).isNotEmpty() }
        val sent = store.table<JsonObject>(OrderDeliveriesReturnsEndpoints.RETURNS).values.single()
        // Each images entry carries its bytes base64-encoded under "image".
        val images = sent.getAsJsonArray("images").map { Base64.getDecoder().decode(it.asJsonObject.get("image").asString) }
        assertEquals(2, images.size)
        // Exactly one image equals the gallery file; the camera bitmap's bytes differ.
        assertEquals(1, images.count { it.contentEquals(photo.readBytes()) })
        assertEquals("Арбат, 10", sent.getAsJsonObject("refund_data").getAsJsonObject("data").getAsJsonObject("shipping_address").get("address").asString)
        app!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/reclamations")))
        // The row is titled with the number the backend gave the stored return.
        main.await<ReclamationsFragment> { it.shownText("Возврат № " + sent.get("number").asString) != null }
    }

    @Test
    fun `a photo whose length is no multiple of three is sent whole, in as many bytes as the request announces`() {
        // Four bytes: 4 mod 3 = 1, so the base64 text ends in two padding signs and is 8
        // characters long.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "four.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val body = ReclamationRequestBody("7-1", "t1", listOf("r1"), ContactDetails("Анна Иванова", "anna@example.ru", "+79001234567"),
            PassportInfo("Паспорт", "4510", "123456", "ОВД Тверской", LocalDate.of(2015, 5, 20), "Москва, Тверская 1", "Москва, Тверская 1"),
            Reclamation.RefundType.TRANSFER, null, listOf(photo.path), "Царапина", null)
        val sent = Buffer().also { body.writeTo(it) }

        // The bytes written must equal the contentLength the body announces.
        assertEquals(body.contentLength(), sent.size)
        val image = JsonParser.parseString(sent.readUtf8()).asJsonObject.getAsJsonArray("images").single().asJsonObject.get("image").asString
        // Decoding gives back all four bytes in order.
        assertEquals(photo.readBytes().toList(), Base64.getDecoder().decode(image).toList())
    }

    @Test
    fun `the customer's returns show in the returns list`() {
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Кольцо","price":"100","size_properties":[{"size":"16"}]}""")
        // Return 5 belongs to u1 and holds what its row needs; return 6 below belongs to u2.
        backend.put(OrderDeliveriesReturnsEndpoints.RETURNS, """{"id":"5","number":"R-000005","owner":"u1","state":"new",
            "allowed_actions":["cancel"],"actions":[],"applicant_name":"Анна Иванова","applicant_phone":"+79001234567",
            "applicant_email":"anna@example.ru","refund_type":"transfer","reasons":[{"id":"r1","name":"Царапина"}],"images":[],
            "item":{"id":"7-1","count":1,"size":"16","order":{"number":"A-000007"},
            "product":${backend.server.store.table<JsonObject>(DataShopEndpoints.PRODUCTS)["p1"]}}}""")
        backend.put(OrderDeliveriesReturnsEndpoints.RETURNS, """{"id":"6","number":"R-000006","owner":"u2","state":"new"}""")

        val list = open("reclamations").await<ReclamationsFragment> { it.shownText("Возврат № R-000005") != null }
        // Another owner's return is not listed.
        assertEquals(null, list.requireView().shownText("Возврат № R-000006"))
    }
}
