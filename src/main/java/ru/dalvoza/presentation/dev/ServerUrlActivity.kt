/*
 * Builds a developer settings screen entirely in code: for each module flagged in the launching
 * intent it hosts a headless fragment, then adds a section with a URL field, preset URL buttons
 * and a client id. The shared controls go into the last section: Android id, push token actions, a
 * cache toggle, a save button and theme buttons. One progress overlay and one error text are
 * shared by all handlers, and each click handler ignores clicks within 1000 ms of its last
 * accepted one. Save checks every section's URL and hands it to that section's holder before
 * finishing, while IntentFactory builds the intent whose extras drive the whole layout.
 */
package ru.dalvoza.presentation.dev

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Space

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import app.theme.ThemeHolder
import androidx.appcompat.widget.AppCompatButton as ActionButton
import androidx.appcompat.widget.AppCompatEditText as EditableField

import ru.dalvoza.data.di.common.NetworkSettingsPreferences as NetworkSettings
import ru.dalvoza.presentation.DevMenuFeatureConfig
import ru.dalvoza.presentation.base.BaseNoDaggerActivity
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.presentation.base.extension.copyToClipboard
import ru.dalvoza.presentation.base.extension.dp
import ru.pridano.customer.R

@SuppressLint("SetTextI18n")
class ServerUrlActivity : BaseNoDaggerActivity() {

    /**
     * Internal rather than private because the push token closure class reads it through the
     * activity reference.
     */
    internal val pushTokenSource by lazy(ServerUrlActivityPushTokenSourceClosure2)
    /**
     * Resolved lazily on first access; the two properties below read their members from this same
     * object, so the push object is only created when a push action needs it.
     */
    private val push by lazy(ServerUrlActivityPushClosure2)
    private val populatePlatformPushToken by lazy { push.populatePlatformPushToken }
    private val deviceRegistrationInteractor by lazy { push.deviceRegistrationInteractor }

    /**
     * Created with this activity as context; its preferences hold the cache flag that the checkbox
     * reads and writes under Keys.CACHE_ENABLED.
     */
    private val internalNetworkSettings by lazy { NetworkSettings(this) }

    /**
     * Save requires the normalized URL to start with one of these two prefixes.
     */
    private val httpScheme: String = "http://"
    private val httpsScheme: String = "https://"

    /**
     * Set in onCreate to the same list that holds the URL sections; onCreate itself works through
     * a local of the same name.
     */
    private var viewHolders: List<ServerUrlViews>? = null

    @Volatile
    private var backEnabled: Boolean = true

    /**
     * The no-argument constructor binds to the looper of the creating thread, the main thread
     * here, so the delayed finish after save runs on the UI thread.
     */
    private val handler = Handler()


    /**
     * Builds the whole view tree in order, so the order of addView calls below is the on-screen
     * order.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)

        // A FrameLayout root lets the progress overlay, added last at the end of the shared
        // controls, draw on top of the scroll view.
        val rootLayout = FrameLayout(this)
        // isFillViewport stretches short content to the screen height, which the MATCH_PARENT
        // section and the weighted Space below rely on.
        val scrollView = ScrollView(this).apply { isFillViewport = true }
        rootLayout.addView(scrollView)

        val contentLayout = LinearLayout(this).apply {
            setBackgroundResource(R.color.white)
            orientation = LinearLayout.VERTICAL
        }
        scrollView.addView(contentLayout)

        setContentView(rootLayout)

        var customerFragment: CustomerModuleFragment? = null
        var employeeFragment: EmployeeModuleFragment? = null

        // Fragments are only created on a fresh start; after recreation the restored instances
        // are looked up by tag.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            // CUSTOMER_URL is read as a boolean flag here, and the list of presets comes from
            // CUSTOMER_URL_LIST.
            if (intent.getBooleanExtra(ExtraConstants.CUSTOMER_URL, false)) {
                customerFragment = CustomerModuleFragment()
                // Added with a tag and no container id, so the fragment has no view and is found
                // again by this tag after recreation.
                transaction.add(customerFragment, "customer")
            }
            if (intent.getBooleanExtra(ExtraConstants.EMPLOYEE_MODULE, false)) {
                employeeFragment = EmployeeModuleFragment()
                transaction.add(employeeFragment, "employee")
            }
            // Committed even when neither flag is set, which leaves no fragments and no sections.
            transaction.commit()
        } else {
            // as? yields null when the tag is missing, so a module whose fragment was not restored
            // gets no section.
            customerFragment =
                supportFragmentManager.findFragmentByTag("customer") as? CustomerModuleFragment
            employeeFragment =
                supportFragmentManager.findFragmentByTag("employee") as? EmployeeModuleFragment
        }

        // This local shadows the field; the field receives the same list instance once a section
        // is added.
        val viewHolders by lazy { mutableListOf<ServerUrlViews>() }

        if (customerFragment != null) {
            val data =
                intent.getParcelableArrayListExtra<UrlItem>(ExtraConstants.CUSTOMER_URL_LIST)
                    .orEmpty()
            // Sections are appended in a fixed order, customer first and employee second, so the
            // employee section is the last one whenever both exist.
            val urlItem = addUrlSection(contentLayout, data, customerFragment)
            viewHolders.add(urlItem)

            this.viewHolders = viewHolders
        }

        if (employeeFragment != null) {
            val data =
                intent.getParcelableArrayListExtra<UrlItem>(ExtraConstants.EMPLOYEE_URL_LIST)
                    .orEmpty()
            val urlItem = addUrlSection(contentLayout, data, employeeFragment)
            viewHolders.add(urlItem)
            this.viewHolders = viewHolders
        }


        val progressLayout = FrameLayout(this)

        val progressBar = ProgressBar(this)
        progressLayout.addView(
            progressBar,
            FrameLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        progressLayout.isVisible = false


        val errorTextView = AppCompatTextView(this).apply {
            setTextColor(Color.rgb(200, 0, 0))
            isVisible = false
        }

        // The shared controls go into the last section; last() throws NoSuchElementException when
        // no module flag was set, so at least one section is required.
        val contentGroup = viewHolders.last().contentGroup

        // Together with fillViewport this stretches the last section to the screen height, letting
        // the weighted Space push the error text and save button to the bottom.
        viewHolders.last().rootView.layoutParams.height = MATCH_PARENT

        val spaceMargin = 8.dp()

        val androidIdTextView = AppCompatTextView(this).apply {
            textSize = 16f
            setTextColor(ContextCompat.getColor(context, R.color.black))
            text = "Android id"
        }
        contentGroup.addView(androidIdTextView)
        androidIdTextView.layoutParams =
            (androidIdTextView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 32.dp()
            }

        val androidIdValueTextView = AppCompatTextView(this).apply {
            // Shows the platform ANDROID_ID for this app and device, which can be copied by
            // tapping.
            text = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

            var last = 0L

            // The throttle timestamp is captured per view, so each control keeps its own
            // one-second window.
            setOnClickListener {
                if (SystemClock.uptimeMillis() - last < 1000) return@setOnClickListener

                last = SystemClock.uptimeMillis()

                copyToClipboard(this@ServerUrlActivity, text.toString())
            }
        }
        contentGroup.addView(androidIdValueTextView)

        val enableDropToken = ActionButton(this).apply {
            text = "Обновить Push Token"
            var last = 0L

            setOnClickListener {
                if (SystemClock.uptimeMillis() - last < 1000) return@setOnClickListener

                last = SystemClock.uptimeMillis()

                progressLayout.isVisible = true

                // Requests a new platform token via SharedInstanceHolder; on success the device
                // registration is dropped and the screen rebuilt, and on failure the error text
                // shows the throwable's toString.
                populatePlatformPushToken.invoke(SharedInstanceHolder)
                    .subscribe(
                        {
                            progressLayout.isVisible = false
                            deviceRegistrationInteractor.unregister()
                            recreate()
                        },
                        {
                            progressLayout.isVisible = false
                            errorTextView.isVisible = true
                            errorTextView.text = it.toString()
                        }
                    )
            }
        }
        contentGroup.addView(enableDropToken)
        enableDropToken.layoutParams =
            (enableDropToken.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = spaceMargin
            }

        val btnCopyFirebasePushToken = ActionButton(this).apply {

            text = "Скопировать Push Token"
            var last = 0L

            setOnClickListener {
                if (SystemClock.uptimeMillis() - last < 1000) return@setOnClickListener

                last = SystemClock.uptimeMillis()

                progressLayout.isVisible = true

                // lifecycleScope cancels the job when the activity is destroyed; the token is
                // fetched on the IO dispatcher by awaiting the push token source, and the code
                // after withContext resumes on the main thread to update views.
                lifecycleScope.launch {
                    try {
                        val pushToken = withContext(
                            Dispatchers.IO,
                            ServerUrlActivityAddCopyPushTokenButtonBtnCopyFirebasePushTokenPushTokenClosure1x1x1x1(
                                this@ServerUrlActivity
                            )
                        )
                        progressLayout.isVisible = false

                        copyToClipboard(this@ServerUrlActivity, pushToken)
                    } catch (e: Throwable) {
                        progressLayout.isVisible = false
                        errorTextView.isVisible = true
                        errorTextView.text = e.toString()
                    }
                }
            }
        }

        contentGroup.addView(btnCopyFirebasePushToken)
        (btnCopyFirebasePushToken.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                topMargin = spaceMargin
            }


        val forceCacheCheckBox = AppCompatCheckBox(this).apply {
            text = "Кеширование запросов (etag support)"
            // The initial state defaults to true when nothing is stored under CACHE_ENABLED.
            isChecked =
                internalNetworkSettings.preferences.getBoolean(Keys.CACHE_ENABLED, true)

            var last = 0L

            // By the time the click listener runs the checkbox has already toggled, so isChecked
            // here is the new value, which is saved before the dialog asks for confirmation.
            fun click() {
                if (SystemClock.uptimeMillis() - last < 1000) return

                // Writes through the private extension in Keys, which stores false for null.
                internalNetworkSettings.cacheEnabled = isChecked

                AlertDialog.Builder(this@ServerUrlActivity)
                    .setTitle("Предупреждение")
                    .setMessage("Необходим перезапуск приложения")
                    .setPositiveButton(R.string.app_ok) { dialog, which ->
                        recreate()
                    }
                    .setNegativeButton(R.string.app_cancel) { dialog, which ->
                        isChecked = !isChecked
                        // Cancel flips the box back and stores the restored value, so preference
                        // and checkbox stay in step.
                        internalNetworkSettings.cacheEnabled = isChecked
                        dialog.dismiss()
                    }
                    .create()
                    .show()

                // The throttle timestamp is set only after the dialog is shown, so a rejected
                // click saves nothing and opens no dialog.
                last = SystemClock.uptimeMillis()
            }

            setOnClickListener { click() }
        }

        contentGroup.addView(forceCacheCheckBox)
        forceCacheCheckBox.layoutParams =
            (forceCacheCheckBox.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 8.dp()
            }


        // Added after the scroll view so it sits above it in the FrameLayout; it stays hidden
        // until an action shows it.
        rootLayout.addView(progressLayout)


        // Takes the remaining height so the error text and the save button stay at the bottom
        Space(this).apply {
            contentGroup.addView(this)
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                // Zero height with weight 1 makes the Space take only the height left over in the
                // vertical layout.
                height = 0
                weight = 1f
            }
        }

        contentGroup.addView(errorTextView)

        val buttonOk = ActionButton(this).apply {
            text = "Сохранить"
            var last = 0L

            setOnClickListener {
                if (SystemClock.uptimeMillis() - last < 1000) return@setOnClickListener

                last = SystemClock.uptimeMillis()

                // Clears any earlier error first so only the outcome of this attempt is shown.
                errorTextView.isVisible = false
                progressLayout.isVisible = true

                // The first section that fails stops the loop, but sections before it have already
                // had their URL passed to checkUrl.
                runCatching {
                    viewHolders.forEach {
                        // toHttpUrlOrNull returns null for text it cannot parse as an http or
                        // https URL, for example a host typed without a scheme, which is reported
                        // as "Невалидный url".
                        val httpUrl =
                            requireNotNull(it.etUrl.text).toString().toHttpUrlOrNull()
                                ?: throw IllegalArgumentException("Невалидный url")

                        val url = httpUrl.toString()

                        // require throws IllegalArgumentException, which runCatching turns into
                        // the failure branch.
                        require(url.startsWith(httpsScheme) || url.startsWith(httpScheme))
                        // The result of checkUrl is subscribed to with no callbacks, so this loop
                        // neither waits for it nor sees its errors.
                        it.urlChanger.checkUrl(url).subscribe()
                    }
                }.onSuccess {
                    // The screen closes 200 ms later through the main-thread handler, while the
                    // overlay is hidden at once.
                    handler.postDelayed({ finish() }, 200)
                    progressLayout.isVisible = false
                }.onFailure {
                    errorTextView.text = it.toString()
                    errorTextView.isVisible = true
                    progressLayout.isVisible = false
                }
            }
        }
        contentGroup.addView(buttonOk)

        val themeSwitcher = ThemeHolder.get(this)
        val themes = themeSwitcher.themes.toList()

        // The theme header and buttons are added only when ThemeHolder reports at least one theme.
        if (themes.isNotEmpty()) {

            val themeHeader = AppCompatTextView(this).apply {
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.black))
                text = "Цветовая схема"
            }
            contentGroup.addView(themeHeader)
            themeHeader.layoutParams =
                (themeHeader.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 32.dp()
                }
            themes.forEachIndexed { index, theme ->
                val themeContext = ContextThemeWrapper(this, theme.styleRes)

                ActionButton(themeContext).apply {
                    // Each button is styled with the button style of the theme it switches to
                    val appButtonStyle =
                        TypedValue().apply {
                            // Resolves the theme's appButtonStyle attribute to a style resource
                            // id, with references followed because the last argument is true.
                            themeContext.theme.resolveAttribute(
                                R.attr.appButtonStyle,
                                this,
                                true
                            )
                        }.resourceId

                    // Reads three attributes from that style; indices 0, 1 and 2 below follow the
                    // order of this array: textColor, background, foreground.
                    val typedArray = this.context.theme.obtainStyledAttributes(
                        appButtonStyle,
                        intArrayOf(
                            android.R.attr.textColor,
                            android.R.attr.background,
                            android.R.attr.foreground,
                        )
                    )

                    // Each of the three attributes must point to an existing resource, or the !!
                    // after the lookup throws.
                    setTextColor(
                        ContextCompat.getColorStateList(
                            this.context,
                            typedArray.getResourceId(
                                0,
                                0
                            )
                        )!!
                    )
                    background =
                        ContextCompat.getDrawable(this.context, typedArray.getResourceId(1, 0))!!
                    foreground =
                        ContextCompat.getDrawable(this.context, typedArray.getResourceId(2, 0))!!

                    // The TypedArray must be recycled once all three ids are read.
                    typedArray.recycle()
                    text = theme.name

                    // Marks the button whose theme id matches the theme found for the value stored
                    // under "theme" in the switcher's preferences.
                    if (theme.id == themeSwitcher.findTheme(
                            themeSwitcher.preferences.getString(
                                "theme",
                                ""
                            ).orEmpty()
                        ).id
                    ) {
                        text = "${text} (Активирована)"
                    }

                    var last = 0L

                    setOnClickListener {
                        if (SystemClock.uptimeMillis() - last < 1000) return@setOnClickListener

                        last = SystemClock.uptimeMillis()

                        // Only a successful switch restarts the screen; TaskStackBuilder starts a
                        // fresh task holding a new ServerUrlActivity built by IntentFactory, so
                        // the new theme is applied from scratch.
                        if (themeSwitcher.switchThemeById(themes[index].id)) {
                            TaskStackBuilder.create(this@ServerUrlActivity)
                                .addNextIntent(IntentFactory.createIntent(this@ServerUrlActivity))
                                .startActivities()
                            // Finishes this instance so it does not remain alongside the
                            // relaunched one.
                            finish()
                        }
                    }

                    contentGroup.addView(this)
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = 8.dp()
                    }
                }
            }
        }

    }


    /**
     * Back navigation is handled only while backEnabled is true; otherwise the press is swallowed.
     */
    override fun onBackPressed() {
        if (backEnabled) {
            super.onBackPressed()
        }
    }


    /**
     * Builds one module section from the fragment acting as ServerUrlSource: getTitle supplies the
     * client id and getSummary the current URL, and the returned holder is what save iterates
     * over.
     */
    private fun addUrlSection(
        container: LinearLayout,
        urlItems: List<UrlItem>,
        fragment: ServerUrlSource
    ): ServerUrlViews {

        val spacing = 16.dp()
        val rootLayout = FrameLayout(this)
        val contentGroup = LinearLayout(this).apply {
            setPadding(spacing)
            orientation = LinearLayout.VERTICAL
        }

        rootLayout.addView(contentGroup)

        contentGroup.addView(
            AppCompatTextView(this)
                .apply {
                    textSize = 16f
                    setTextColor(ContextCompat.getColor(context, R.color.black))
                    text = "Введите url"
                }
        )

        // Selecting all on focus lets a new URL replace the current one in a single edit.
        val editableField = EditableField(this)
            .apply {
                setSelectAllOnFocus(true)
            }

        contentGroup.addView(editableField)

        // This error text belongs to the section; a preset button hides it, but save reports
        // errors in the shared error text instead.
        val errorTextView = AppCompatTextView(this)
            .apply {
                setTextColor(Color.rgb(200, 0, 0))
                isVisible = false
            }

        contentGroup.addView(errorTextView)

        // One button per preset, in list order; an empty list adds no buttons.
        urlItems.forEach { urlItem ->
            contentGroup.addView(
                ActionButton(this).apply {
                    text = urlItem.name

                    var last = 0L

                    setOnClickListener {
                        if (SystemClock.uptimeMillis() - last < 1000) return@setOnClickListener

                        last = SystemClock.uptimeMillis()

                        errorTextView.isVisible = false
                        // Fills the field with the preset URL; nothing is saved until the save
                        // button is pressed.
                        editableField.setText(urlItem.url)
                    }
                }
            )
        }

        val clientIdHeader = AppCompatTextView(this)
            .apply {
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.black))
                text = "Client id"
            }
        contentGroup.addView(clientIdHeader)
        (clientIdHeader.layoutParams as ViewGroup.MarginLayoutParams).topMargin = spacing * 2

        contentGroup.addView(
            AppCompatTextView(this)
                .apply {
                    val sourceText = fragment.getTitle()
                    val sourceIsBlank = sourceText.isBlank()

                    // A blank title shows "Не получен", and in that case tapping copies nothing.
                    text = if (sourceIsBlank) "Не получен" else sourceText

                    var last = 0L
                    setOnClickListener {
                        if (SystemClock.uptimeMillis() - last < 1000) return@setOnClickListener

                        last = SystemClock.uptimeMillis()

                        if (!sourceIsBlank) copyToClipboard(this@ServerUrlActivity, text.toString())
                    }
                }
        )

        // The section is attached before its field is filled, so the field holds the fragment's
        // current URL when the screen appears.
        container.addView(rootLayout)

        val serverUrlViews =
            ServerUrlViews(
                rootLayout, contentGroup, editableField, errorTextView, fragment
            )

        editableField.setText(fragment.getSummary())
        // Selects the prefilled URL so typing replaces it.
        editableField.selectAll()

        return serverUrlViews
    }

    /**
     * A preset shown as a button: name is the label and url is what the button puts into the
     * field.
     */
    class UrlItem(
        val name: String,
        val url: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes name then url; createFromParcel reads them back in the same order, so the two
         * must stay in step.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UrlItem> = object : Parcelable.Creator<UrlItem> {
                override fun createFromParcel(parcel: Parcel): UrlItem {
                    // The !! throws when a string was written as null, so both fields must be
                    // non-null.
                    return UrlItem(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<UrlItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The companion is named Keys, so onCreate refers to it as Keys.CACHE_ENABLED.
     */
    companion object Keys {
        const val CACHE_ENABLED = "CACHE_ENABLED"

        /**
         * A private extension on the network settings that stores the flag in its preferences
         * under CACHE_ENABLED; null is stored as false, and a missing value reads as false.
         */
        private var NetworkSettings.cacheEnabled: Boolean?
            get() = this.preferences.getBoolean(CACHE_ENABLED, false)
            set(value) {
                this.preferences.edit().putBoolean(CACHE_ENABLED, value ?: false).apply()
            }
    }

    /**
     * Intent extra keys: the two module keys carry booleans that decide which sections exist, and
     * the two list keys carry the UrlItem presets for each.
     */
    object ExtraConstants {
        const val CUSTOMER_URL: String = "extra.CUSTOMER_MODULE"
        const val EMPLOYEE_MODULE: String = "extra.EMPLOYEE_MODULE"
        const val EMPLOYEE_URL_LIST: String = "extra.EMPLOYEE_URLS"
        const val CUSTOMER_URL_LIST: String = "extra.CUSTOMER_URLS"
    }

    /**
     * Builds the intent that opens this screen, adding flags and presets for each config type
     * listed in DevMenuFeatureConfig.activeDiConfigs.
     */
    object IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, ServerUrlActivity::class.java)
                .apply {
                    for (type in DevMenuFeatureConfig.activeDiConfigs) {
                        // Only CUSTOMER and EMPLOYEE add extras; any other type adds nothing, and
                        // when neither appears the resulting screen has no section.
                        when (type) {
                            DevMenuFeatureConfig.ConfigType.CUSTOMER -> {
                                // Each preset uses its URL as its button label.
                                putExtra(ExtraConstants.CUSTOMER_URL, true)
                                    .putParcelableArrayListExtra(
                                        ExtraConstants.CUSTOMER_URL_LIST,
                                        arrayListOf(
                                            UrlItem(name = "https://api-dev.retail.example/", url = "https://api-dev.retail.example/"),
                                            UrlItem(name = "https://stageapi.retail.example/", url = "https://stageapi.retail.example/"),
                                            UrlItem(name = "https://api.testing.platform.example/", url = "https://api.testing.platform.example/"),
                                            UrlItem(name = "https://api.store.example/", url = "https://api.store.example/"),
                                        )
                                    )
                            }

                            DevMenuFeatureConfig.ConfigType.EMPLOYEE -> {
                                putExtra(ExtraConstants.EMPLOYEE_MODULE, true)
                                    .putParcelableArrayListExtra(
                                        ExtraConstants.EMPLOYEE_URL_LIST,
                                        arrayListOf(
                                            UrlItem(name = "https://staff-dev.retail.example", url = "https://staff-dev.retail.example"),
                                            UrlItem(name = "https://stagestaff.retail.example/", url = "https://stagestaff.retail.example/"),
                                            UrlItem(name = "https://staff.testing.platform.example/", url = "https://staff.testing.platform.example/"),
                                            UrlItem(name = "https://staff.retail.example/", url = "https://staff.retail.example/"),
                                        )
                                    )
                            }

                            else -> {

                            }
                        }
                    }
                }
        }
    }
}
