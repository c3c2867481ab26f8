package spay.sdk.internal

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import gateway.PaymentGatewayServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import spay.sdk.SPaySdkApp
import spay.sdk.api.SPayStage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardSelectionFragmentTest {
    private val gateway = PaymentGatewayServer()
    private val app = RuntimeEnvironment.getApplication()
    private val sdk = SPaySdkApp.getInstance()

    @After
    fun tearDown() {
        System.clearProperty(SPaySdkApp.GATEWAY_URL_PROPERTY)
        gateway.shutdown()
    }

    @Test
    fun `the card list shows the customer's cards and the tapped one becomes the payment's card`() {
        System.setProperty(SPaySdkApp.GATEWAY_URL_PROPERTY, gateway.start().toString())
        sdk.initialize(app, false, SPayStage.SandboxRealBankApp) {}
        gateway.setCustomer("Иван", "Петров", 1)
        gateway.addCard(1, "Visa", "*1111", priorityCard = true)
        gateway.addCard(2, "Мир", "*2222", priorityCard = false)
        sdk.payWithBankInvoiceId(app, "Bearer test", "shop", "invoice-1", "42", app.packageName) {}
        val storage = sdk.components!!.storage
        runBlocking { withTimeout(10_000) { storage.getStateFlow().first { it.state is BnplUiState.OrderScreenSelectCard } } }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val screen = CardSelectionFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.binding.list

        assertEquals("Иван Петров", (screen.binding.userDataView.getChildAt(0) as android.widget.TextView).text.toString())
        assertEquals(listOf("Visa *1111", "Мир *2222"), (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as app.di3.CardSelectionViewHolder }
            .map { "${it.cardBinding.titleView.text} ${it.cardBinding.subtitleView.text}" })
        assertEquals(0, (screen.viewModel as CardSelectionViewModel).state.value.selectedIndex)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350))
        assertEquals(BnplUiState.OrderScreenData(ScreenMode.Default, null), storage.getState().state)
        host.pause().stop()

        assertEquals("*2222", storage.getState().selectedCardNumber)
    }
}
