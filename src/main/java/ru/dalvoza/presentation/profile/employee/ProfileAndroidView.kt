/*
 * Renders an employee's profile in a FrameLayout. On creation it takes a presenter from the
 * application dependencies, registers itself as that presenter's view and inflates the layout.
 * After that it draws whatever the presenter pushes through the ProfileView callbacks: employee
 * details, shops, navigation groups, and the loading and error states. Navigation, dialogs and
 * avatar loading all go through containerFragment, so the host must assign that field before those
 * callbacks run. Once a non-empty list of navigation groups has been shown, the assist-QR and
 * softpos buttons stay hidden even when other callbacks would show them. Detaching from the window
 * stops the presenter.
 */
package ru.dalvoza.presentation.profile.employee

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.delivery.options.DeliveryOption
import app.navigation.DefaultRouter
import app.navigation.PopToScreen
import app.navigation.ShowNamedCommand
import app.navigation.fragmentScreen
import androidx.appcompat.app.ActionBar as AppActionBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import transition.WrappingTransitionFactory as DelegatingTransitionFactory
import kotlinx.collections.immutable.toImmutableList
import kotlin.jvm.internal.Ref
import referral2.ReferralLink as ReferralDescription
import ru.dalvoza.EmployeeReferralRouter
import codescanner.CodeScannerRouter
import ru.dalvoza.design.PhoneFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.di.ApplicationDependencies
import ru.dalvoza.domain.profile.employee.Employee
import ru.dalvoza.domain.profile.employee.NavigationEntry as ProfileHeaderItem
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.navgroup.EmployeeActionHandler as NavEntryNavigator
import ru.dalvoza.navgroup.NavGroup as NavGroupItem
import ru.dalvoza.presentation.base.AbsBaseFragment
import ru.dalvoza.presentation.base.StringResource as BaseText
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.view.dpToPx
import app.checkout.operations.CheckoutOperations as TwoCanPaymentRouter
import ru.dalvoza.util.barcodes.createQrBitmap as createQrCodeBitmap
import ru.pridano.customer.R
import ru.pridano.customer.databinding.FragmentProfileBinding

class ProfileAndroidView(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs),
    ProfileView {

    /**
     * Each of these delegates is read through a getter below on every access, and the result is
     * cast to the expected router type, so a delegate that returns another type throws
     * ClassCastException at the point of use.
     */
    private val codeScannerRouterDelegate = ResolveFeatureDependency
    private val twoCanPaymentRouterDelegate = ResolveAnalyticsDependency
    private val employeeReferralRouterDelegate = ResolveUserDependency
    private val navEntryNavigatorDelegate = ResolveNavigationDependency

    private val codeScannerRouter: CodeScannerRouter get() = codeScannerRouterDelegate.getValue(this, ::codeScannerRouter) as CodeScannerRouter
    private val twoCanPaymentRouter: TwoCanPaymentRouter get() = twoCanPaymentRouterDelegate.getValue(this, ::twoCanPaymentRouter) as TwoCanPaymentRouter
    private val employeeReferralRouter: EmployeeReferralRouter get() = employeeReferralRouterDelegate.getValue(this, ::employeeReferralRouter) as EmployeeReferralRouter
    private val navEntryNavigator: NavEntryNavigator get() = navEntryNavigatorDelegate.getValue(this, ::navEntryNavigator) as NavEntryNavigator

    private lateinit var views: FragmentProfileBinding

    class InputArguments

    /**
     * The hosting fragment must set this before any call that touches router,
     * parentFragmentManager or Glide; until then those calls throw
     * UninitializedPropertyAccessException.
     */
    lateinit var containerFragment: AbsBaseFragment<*>

    private lateinit var viewStateSwitcher: ViewStateSwitcher

    /**
     * Both this and router are resolved on each access rather than cached, so they always follow
     * the current containerFragment.
     */
    private val parentFragmentManager get() = containerFragment.parentFragmentManager

    private val router: DefaultRouter
        get() = containerFragment.findRouter()

    // Holds the last arguments set, starting empty.
    var inputArguments: InputArguments = InputArguments()

    internal lateinit var presenter: ProfilePresenter

    init {
        run {
            // The presenter gets its view before views is inflated, so the presenter must not call
            // back into this view while its view is being assigned.
            presenter = ApplicationDependencies.get().profilePresenter()
            presenter.view = this

            views = FragmentProfileBinding.inflate(LayoutInflater.from(context), this, true)

            // setColorSchemeResources needs a resource id, so resourceId is read here; the
            // progress background below needs a resolved colour int, so data is read there.
            val accentValue = TypedValue()
            context.theme.resolveAttribute(R.attr.colorAccent, accentValue, true)
            views.srlProfile.setColorSchemeResources(
                accentValue.resourceId
            )
            val backgroundValue = TypedValue()
            context.theme.resolveAttribute(R.attr.appLightBackgroundColor, backgroundValue, true)
            views.srlProfile.setProgressBackgroundColorSchemeColor(
                backgroundValue.data
            )
            // A pull to refresh is forwarded to the presenter, and hideProgress clears the spinner
            // afterwards.
            views.srlProfile.setOnRefreshListener(ProfileRefreshListener(presenter))

            viewStateSwitcher = ViewStateSwitcherFactory.create(
                views.srlProfile,
                onRetry = ProfileAndroidViewInitClosure(this)
            )

            // Each listener gets its own new LongRef, so the buttons share no state.
            views.ivQRCode.setOnClickListener(CopyIdClickListener(Ref.LongRef(), this))
            views.tvAssistQRCode.setOnClickListener(ReferralClickListener(Ref.LongRef(), this))
            views.tvLogout.setOnClickListener(LogoutClickListener(Ref.LongRef(), this))
            views.tvRegisterSoftpos.setOnClickListener(RetryClickListener(Ref.LongRef(), this))
            views.tvSendTechInfo.setOnClickListener(ActionClickListener(Ref.LongRef(), this))
        }
    }

    /**
     * Opens a QR-code screen that shows the given code, passing it in both of the last two
     * arguments, and dispatches that screen under the name "qr_code".
     */
    override fun copyEmployeeId(code: String) {
        val screen = codeScannerRouter.createQrCodeFragment(
                BaseText(R.string.profile_qr_code_username),
                code,
                code
            ).fragmentScreen()
        router.dispatch(
            command = ShowNamedCommand("qr_code", screen)
        )
    }

    /**
     * Restarts the app with its own launch intent, using CLEAR_TASK together with NEW_TASK so the
     * current task's activities are removed; the !! throws if the package has no launch intent.
     */
    override fun onLoggedOut() {
        context.run {
            val intent = packageManager.getLaunchIntentForPackage(packageName)!!
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    override fun showProfileHeader(
        entry: ProfileHeaderItem,
        serverUrl: String,
        webViewAuthType: DeliveryOption
    ) {
        navEntryNavigator.handle(context, router, entry, serverUrl, webViewAuthType)
    }

    /**
     * The three buttons are hidden even when groups is empty, and showEmployee and
     * setRegisterSoftposButtonVisible check the items stored here before showing theirs.
     */
    override fun showNavigationGroups(groups: List<NavGroupItem>) {
        views.cvNavigationGroups.items = groups.toImmutableList()
        views.tvAssistQRCode.isVisible = false
        views.tvRegisterSoftpos.isVisible = false
        views.tvSendTechInfo.isVisible = false
    }

    override fun showProgress() {
        viewStateSwitcher.showLoading()
    }

    override fun showReferralDialog(description: ReferralDescription) {
        employeeReferralRouter.createDialog().show(parentFragmentManager, null)
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun navigateToLogin() {
        viewStateSwitcher.showContent()
    }

    /**
     * Adds one shop as follows: a blank line if the builder already holds text, then the name in a
     * medium-font span, a newline, then the address. For an empty builder, shop "A" at "B" gives
     * "A\nB", and adding shop "C" at "D" gives "A\nB\n\nC\nD". If the name is empty and the
     * builder is empty, only the address is added.
     */
    private fun appendShopText(
        text: SpannableStringBuilder,
        shop: Shop
    ) {
        with(text) {
            val name = shop.name

            if (length > 0) {
                append("\n")
                append("\n")
            }
            if (name.isNotEmpty()) {
                append(
                    name,
                    TextAppearanceSpan(context, R.style.TextAppearance_MediumFont),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (this.isNotEmpty()) {
                append("\n")
            }
            append(shop.address)
        }
    }

    override fun hideProgress() {
        views.srlProfile.isRefreshing = false
    }

    /**
     * The presenter is stopped before the superclass detach runs.
     */
    override fun onDetachedFromWindow() {
        presenter.stop()
        super.onDetachedFromWindow()
    }

    override fun openSoftposRegistration() {
        router.dispatch(
            command = PopToScreen(
                twoCanPaymentRouter.observeOrderStatus(),
                false
            )
        )
    }

    /**
     * The selected state of tvExpandWorkplace serves as the expanded flag. When it is selected,
     * the full list and the collapse label are shown; otherwise the first shop and the expand
     * label are shown.
     */
    internal fun updateWorkplaceText(
        workplaceShort: SpannableStringBuilder,
        workplace: SpannableStringBuilder
    ) {
        val expanded = views.tvExpandWorkplace.isSelected
        views.tvWorkplace.text = if (expanded) workplace else workplaceShort
        views.tvExpandWorkplace.text = context.getString(
            if (expanded) R.string.profile_collapse
            else R.string.profile_expand
        )
    }

    override fun setRegisterSoftposButtonVisible(isVisible: Boolean) {
        // Shows the button only when it is requested and no navigation groups are shown.
        views.tvRegisterSoftpos.isVisible = isVisible && views.cvNavigationGroups.items.isEmpty()
    }

    fun setupActionBar(actionBar: AppActionBar) {
        actionBar.setTitle(context.getString(R.string.profile_title))
        // Reads the stored arguments.
        inputArguments
    }

    /**
     * Glide ties the avatar load to containerFragment's lifecycle, uses a circle crop and a 300 ms
     * cross-fade, and the placeholder's !! throws if the drawable resource is missing.
     */
    override fun showEmployee(employee: Employee) = with(views) {
        with(employee) {
            Glide.with(containerFragment)
                .load(employee.avatar)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(ContextCompat.getDrawable(context, R.drawable.bg_avatar_placeholder)!!)
                .transition(
                    DrawableTransitionOptions.with(
                        DelegatingTransitionFactory(
                            DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
                        )
                    )
                )
                .into(ivAvatar)

            // The 40 dp QR bitmap is drawn only for a non-blank username; otherwise the image set
            // by an earlier call stays in place.
            if (username.isNotBlank()) {
                val bitmap = createQrCodeBitmap(dpToPx(40f), dpToPx(40f), username)
                ivQRCode.setImageBitmap(bitmap)
            }

            tvUserName.text = username
            // trim removes only the outer spaces, so last "Lee", first "Ann" and an empty middle
            // name give "Lee Ann", but an empty first name leaves two spaces in the middle.
            tvFullName.text = "$lastName $firstName $middleName".trim()
            tvAppointment.run {
                if (position.isBlank()) {
                    isVisible = false
                } else {
                    text = position
                    isVisible = true
                }
            }
            gRegion.isVisible = false
            tvPhone.text = PhoneFormatter().format(phone)

            // A blank email is replaced by the "unspecified" string, and the email group is always
            // shown.
            tvEmail.text = email.ifBlank { context.getString(R.string.profile_unspecified) }
            gEmail.isVisible = true

            // Shown only for a seller who has a non-blank current shop id while no navigation
            // groups are shown.
            tvAssistQRCode.isVisible =
                Employee.Role.SELLER in roles &&
                    !currentShopId.isNullOrBlank() &&
                    views.cvNavigationGroups.items.isEmpty()
        }
    }

    /**
     * An empty list hides both the workplace group and its expand toggle, then returns.
     */
    override fun showShops(shops: List<Shop>) {
        if (shops.isEmpty()) {
            views.gWorkplace.isVisible = false
            views.gExpandWorkplace.isVisible = false
            return
        }

        views.gWorkplace.isVisible = true
        val workplaceShort = SpannableStringBuilder()
        // The short text holds only the first shop; it is set here and may be replaced right away
        // by updateWorkplaceText when there are more shops.
        shops.take(1).forEach { shop -> appendShopText(workplaceShort, shop) }
        views.tvWorkplace.text = workplaceShort
        // With three shops, the short text shows the first one and the expanded text shows all
        // three, separated by blank lines. The selected state survives across calls, so a list
        // that was previously expanded shows expanded at once.
        if (shops.size > 1) {
            val workplace = SpannableStringBuilder()
            shops.forEach { shop -> appendShopText(workplace, shop) }
            updateWorkplaceText(workplaceShort, workplace)

            // The listener captures this call's two builders, and the next showShops call replaces
            // it, so the toggle always uses the latest shop list.
            views.tvExpandWorkplace.setOnClickListener {
                views.tvExpandWorkplace.isSelected = !views.tvExpandWorkplace.isSelected
                updateWorkplaceText(workplaceShort, workplace)
            }
            views.gExpandWorkplace.isVisible = true
        } else {
            views.gExpandWorkplace.isVisible = false
        }
    }
}
