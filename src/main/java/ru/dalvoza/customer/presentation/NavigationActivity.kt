/*
 * Hosts fragment navigation for the customer app and passes Android callbacks on to the permission
 * and resolvables clients. Screens change through a router created once per activity. The fragment
 * navigator is attached in onResumeFragments and detached in onPause. A fresh start dispatches the
 * splash screen, while a restore only reapplies window colors through onEvent. Permission answers,
 * alert sheet results and activity results are each mapped from a request code to a client request
 * id; codes that map to no id are ignored.
 */
package ru.dalvoza.customer.presentation

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import callback.Listener
import androidx.core.content.ContextCompat
import app.di7.ComponentHolder
import app.navigation.DefaultRouter
import app.navigation.DialogScreenWrapper
import app.navigation.EmptyScreen
import app.navigation.FragmentNavigator
import app.navigation.RouterProvider
import app.navigation.fragmentScreen
import permission.GrantResult
import permission.PermissionResult
import resolvables.UiAwareResolvablesClient
import com.github.terrakok.cicerone.Cicerone as NavigationHolder
import ru.dalvoza.presentation.base.BaseNoDaggerActivity
import ru.dalvoza.presentation.base.navigation.deep.IntentConsumer
import ru.dalvoza.presentation.base.navigation.deep.IntentProvider
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.uiaware.permissions.UiAwarePermissionsClient
import ru.pridano.customer.R
import app.theme.ThemeHolder

class NavigationActivity : BaseNoDaggerActivity(), RouterProvider, Listener, IntentProvider, AlertBottomSheetFragment.ResultCallback {

    /**
     * Runs at construction, before onCreate and before any lazy component below is first touched.
     */
    init {
        ComponentHolder.component.database().refresh()
    }

    /**
     * Created once per activity instance, so getRouter2 returns the same router for the activity's
     * whole life.
     */
    private val routerHolder = NavigationHolder.create(DefaultRouter())

    /**
     * Lazy because supportFragmentManager is only usable once the activity exists; the lambda
     * calls the superclass back handling directly, skipping this class's override, which only
     * dispatches EmptyScreen.
     */
    private val navigator: FragmentNavigator by lazy { FragmentNavigator(supportFragmentManager) { super.onBackPressed() } }

    private val componentIdStorage by lazy { CustomerApp.instance.provideAppComponent().storage }

    private val uiAwarePermissions by lazy { CustomerApp.instance.provideAppComponent().permissionsManager }
    private val uiAwarePermissionsClient by lazy { UiAwarePermissionsClient(uiAwarePermissions, componentIdStorage, this) }

    private val uiAwareLocation by lazy { CustomerApp.instance.provideAppComponent().authManager }
    private val uiAwareResolvablesClient by lazy { UiAwareResolvablesClient(uiAwareLocation, componentIdStorage, this) }

    /**
     * Assigned in onCreate and replaced in onNewIntent; calling createIntent before onCreate
     * throws because the property is still uninitialized.
     */
    lateinit var currentIntent: Intent
    override fun createIntent(): Intent {
        return currentIntent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the layout is inflated with
        // it.
        setTheme(ThemeHolder.getCurrentThemeInfo(this).appTheme)
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(uiAwarePermissionsClient)
        lifecycle.addObserver(uiAwareResolvablesClient)
        currentIntent = intent
        setContentView(R.layout.activity_navigation)
        // Only a fresh start shows the splash; after recreation the fragment manager restores the
        // earlier fragments, so only the window styling is reapplied.
        if (savedInstanceState == null) {
            val screen = SplashFragment().fragmentScreen()
            val dialogScreen = DialogScreenWrapper(screen)
            getRouter2().dispatch(dialogScreen)
        } else {
            onEvent()
        }
    }

    @SuppressLint("NewApi")
    override fun onEvent() {
        val window = window
        val themeInfo = ThemeHolder.getCurrentThemeInfo(this)
        val themeResId: Int = themeInfo.windowTheme
        val newTheme = ContextThemeWrapper(this, themeResId).theme

        // Узнаем стили, которые нужно задать для windowa и результат
        // складываем в 1 массив, чтоб потом завалить все одним
        // obtainStyledAttributes()
        val lightSb = android.R.attr.windowLightStatusBar
        // windowLightNavigationBar exists from API 27; on older versions 0 fills its slot, so the
        // indexes read below still match the array order and index 1 falls back to false.
        val lightNb = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            android.R.attr.windowLightNavigationBar else 0
        val navbarColor = android.R.attr.navigationBarColor
        val statusbarColor = android.R.attr.statusBarColor
        val windowBackground = android.R.attr.windowBackground
        val attrs = intArrayOf(
                lightSb,
                lightNb,
                navbarColor,
                statusbarColor,
                windowBackground
        )
        val a: TypedArray = newTheme.obtainStyledAttributes(
                themeResId,
                attrs
        )
        val windowLightSb = a.getBoolean(
                0,
                false
        )
        val windowLightNb = a.getBoolean(
                1,
                false
        )
        // These three are read as resource ids and passed to setBackgroundDrawableResource and
        // getColor below, so the window theme needs to define them as resource references.
        val navInt = a.getResourceId(
                2,
                0
        )
        val statInt = a.getResourceId(
                3,
                0
        )
        val windowInt = a.getResourceId(
                4,
                0
        )
        // Recycled only after every value has been read, since the TypedArray must not be used
        // after recycling.
        a.recycle()
        window.setBackgroundDrawableResource(windowInt)
        window.statusBarColor = ContextCompat.getColor(this, statInt)
        // Starts from zero, so any earlier systemUiVisibility flags are replaced; with both light
        // flags true the result is LIGHT_STATUS_BAR or LIGHT_NAVIGATION_BAR, and with both false
        // it is 0.
        var systemUiVisibility = 0
        if (windowLightSb) {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (windowLightNb) {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        window.decorView.systemUiVisibility = systemUiVisibility
        window.navigationBarColor = ContextCompat.getColor(this, navInt)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResumeFragments, so the navigator is attached only while the activity is
        // in front.
        routerHolder.getNavigatorHolder().removeNavigator()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // onResumeFragments is used rather than onResume so the navigator is attached after
        // restored fragments have resumed.
        routerHolder.getNavigatorHolder().setNavigator(navigator)
    }

    override fun onBackPressed() {
        // Back and the Up button both dispatch EmptyScreen, so both go through the navigator.
        getRouter2().dispatch(EmptyScreen)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            getRouter2().dispatch(EmptyScreen)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("WrongConstant")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        uiAwarePermissionsClient.run {

            // A null id means the request code does not belong to this client, and the result is
            // dropped.
            uiAwarePermissionsClient.extractRequestId(requestCode)?.let { id ->
                val grantResultList = grantResults.mapIndexed { i, result ->
                    val permission = permissions[i]!!
                    val showRationaleCustom = activityHolder.shouldShowRationale(permission)
                    GrantResult(result, showRationaleCustom)
                }
                handleResponse(id, PermissionResult.AskPermissionResult(ArrayList(grantResultList)))
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent, and currentIntent makes createIntent
        // return it too.
        setIntent(intent)
        if (intent != null) {
            intent.let {
                currentIntent = intent
                // Only the first attached fragment that implements IntentConsumer receives the
                // intent; if there is none, no fragment receives it.
                supportFragmentManager.fragments
                        .filterIsInstance<IntentConsumer>()
                        .firstOrNull()
                        ?.onIntent(intent)
            }
        }
    }

    override fun getRouter2(): DefaultRouter {
        return routerHolder.router
    }

    override fun onResult(requestCode: Int, data: Intent?) {
        // если запрашиваем проверку и спросили ли записывать "никогда не спрашивать"
        val id = uiAwarePermissionsClient.extractRequestId(requestCode)
        val resolveNeverAskAgain = data?.getBooleanExtra("IS_RESOLVE_NEVER_ASK_AGAIN_REQUEST", false)
                ?: false
        val resolvePermissionDenied = data?.getBooleanExtra("IS_PERMISSION_DENIED_ALERT", false)
                ?: false
        // Null data leaves both flags false; if both flags are set, the never-ask-again branch
        // wins because it is checked first, and if neither is set nothing is sent.
        id?.let {
            when {
                resolveNeverAskAgain -> {
                    // OK maps to CheckGranted; any other control result maps to CheckDenied.
                    if (AlertBottomSheetFragment.getControlResult(data) == AlertBottomSheetFragment.ControlResult.OK) {
                        uiAwarePermissionsClient.handleResponse(id, PermissionResult.CheckResult.CheckGranted)
                    } else {
                        uiAwarePermissionsClient.handleResponse(id, PermissionResult.CheckResult.CheckDenied)
                    }
                }
                resolvePermissionDenied -> {
                    // Same rule for an ask request: OK gives AskGranted, anything else gives
                    // AskDenied.
                    if (AlertBottomSheetFragment.getControlResult(data) == AlertBottomSheetFragment.ControlResult.OK) {
                        uiAwarePermissionsClient.handleResponse(
                            id,
                            PermissionResult.AskResult.AskGranted
                        )
                    } else {
                        uiAwarePermissionsClient.handleResponse(
                            id,
                            PermissionResult.AskResult.AskDenied
                        )
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For codes owned by the resolvables client, the raw resultCode is passed on unchanged.
        val id = uiAwareResolvablesClient.extractRequestId(requestCode)
        if (id != null) {
            uiAwareResolvablesClient.handleResponse(id, resultCode)
        }
    }
}
