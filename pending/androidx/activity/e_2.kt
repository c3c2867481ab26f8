/*
 * Packs many unrelated one-shot tasks into a single Runnable. The constructor stores a branch
 * number and a target object, and run() casts the target to the type that branch expects and acts
 * on it. Most branches are a single call on the target. Branch 2 carries real logic: on API 33 and
 * above it copies stored app locales to the platform once, and then marks the sync as done.
 */
package androidx.activity

import analytics.PlaybackCollector
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.dash.DashMediaSource
import com.appsflyer.internal.AFa1eSDK
import com.appsflyer.internal.AFc1sSDK
import collection.IndexedIterator
import compat.AppLocaleList
import compat.BuildCheck
import compat.PlatformLocaleList
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.u0_2
import localization.LocaleDelegate
import localization.LocaleStore
import ru.dalvoza.code_scanner.presentation.code.EnterCodeFragment
import ru.dalvoza.presentation.base.extension.showKeyboard
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetCallback
import ru.dalvoza.presentation.dev.ServerUrlActivity
import scheduling.UpdateScheduler
import widget.DeferredAction

// Runs one of several small actions, chosen by [a], on the object held in [b].
class e_2(b: Any?, a: Int) : Runnable {
    /**
     * Selects the branch in run(); any value other than 0 to 18 takes the else branch, which needs
     * b to be a Function0.
     */
    @JvmField
    val a: Int = a

    /**
     * Its required type depends on a; an object of the wrong type makes the cast in run() throw
     * ClassCastException.
     */
    @JvmField
    val b: Any? = b

    override fun run() {
        when (a) {
            0 -> {
                val callback: k_2 = b as k_2
                callback.invalidateMenu()
            }
            1 -> {
                val activity: n_2 = b as n_2
                n_2.a(activity)
            }
            2 -> {
                val context: Context = b as Context
                // Below API 33 the sync is skipped, yet localesSynced is still set at the end of
                // this branch.
                if (Build.VERSION.SDK_INT >= 33) {
                    var componentName: ComponentName = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // The sync is skipped once the holder service's enabled setting equals 1. That
                    // is the value written at the end of this block, so the copy runs only until
                    // that write succeeds.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        var locales: AppLocaleList
                        if (BuildCheck.isAtLeast33()) {
                            var localesManager: Any? = null
                            // Walks the registered delegates through weak references, skipping
                            // cleared ones and ones without a context, and takes the locale
                            // service from the first usable context.
                            val instances: IndexedIterator = LocaleDelegate.activeDelegates.ElementIterator()
                            while (instances.hasNext()) {
                                val delegate: LocaleDelegate? = (instances.next() as WeakReference<*>).get() as LocaleDelegate?
                                if (delegate == null) {
                                    continue
                                }
                                val context2: Context? = delegate.getContext()
                                if (context2 != null) {
                                    localesManager = context2.getSystemService("locale")
                                    break
                                } else {
                                    continue
                                }
                            }
                            // With no usable delegate the app locales count as EMPTY, which
                            // triggers the copy below.
                            if (localesManager != null) {
                                locales = AppLocaleList(PlatformLocaleList(LocaleDelegate.Api33Impl.getLocales(localesManager)))
                            } else {
                                locales = AppLocaleList.EMPTY
                            }
                        } else {
                            // Otherwise the locales requested through LocaleDelegate are used, or
                            // EMPTY when none were recorded.
                            val requested: AppLocaleList? = LocaleDelegate.requestedLocales
                            if (requested == null) {
                                locales = AppLocaleList.EMPTY
                            } else {
                                locales = requested
                            }
                        }
                        // Stored locales are pushed to the platform only when no app locales are
                        // set, so existing ones are never overwritten.
                        if (locales.impl.isEmpty()) {
                            val storedLocales: String? = LocaleStore.readLocales(context)
                            val localesManager2: Any? = context.getSystemService("locale")
                            if (localesManager2 != null) {
                                // If no locale service is available, the stored value is read but
                                // not applied, and the component setting is still written below.
                                LocaleDelegate.Api33Impl.setLocales(localesManager2, LocaleDelegate.Api24Impl.forLanguageTags(storedLocales))
                            }
                        }
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1)
                    }
                }
                // Set on every run of this branch, whatever the API level or outcome.
                LocaleDelegate.localesSynced = true
            }
            3 -> {
                val action: DeferredAction = b as DeferredAction
                action.execute()
                throw NullPointerException()
            }
            4 -> {
                val fragment: Fragment = b as Fragment
                Fragment.e5(fragment)
            }
            5 -> {
                b_2.t(b)
                throw NullPointerException()
            }
            6 -> {
                val collector: PlaybackCollector = b as PlaybackCollector
                val eventTime = collector.createEventTime()
                // Event 1028 is sent with a freshly created event time before the collector's
                // listener set is released.
                collector.sendEvent(eventTime, 1028, androidx.compose.ui.graphics.colorspace.n_2(eventTime, 3))
                collector.listeners.release()
            }
            7 -> {
                val source: DashMediaSource = b as DashMediaSource
                source.z()
            }
            8 -> {
                b as androidx.room.l_2
                throw UninitializedPropertyAccessException("lateinit property observer has not been initialized")
            }
            9 -> {
                b as androidx.room.m_2
                throw NullPointerException()
            }
            10 -> {
                b as androidx.room.o_2
                throw NullPointerException()
            }
            11 -> {
                val dispatcher: androidx.work.impl.background.systemalarm.c_2 = b as androidx.work.impl.background.systemalarm.c_2
                androidx.work.impl.background.systemalarm.c_2.d(dispatcher)
            }
            12 -> {
                val scheduler: UpdateScheduler = b as UpdateScheduler
                scheduler.update()
            }
            13 -> {
                val sdk: AFa1eSDK = b as AFa1eSDK
                AFa1eSDK.a(sdk)
            }
            14 -> {
                val sdk: AFc1sSDK = b as AFc1sSDK
                AFc1sSDK.b(sdk)
            }
            15 -> {
                val ref: Ref.ObjectRef<*> = b as Ref.ObjectRef<*>
                // The ref may hold null, in which case nothing happens.
                val job: u0_2? = ref.element as u0_2?
                if (job != null) {
                    job.a()
                }
            }
            16 -> {
                val fragment: EnterCodeFragment = b as EnterCodeFragment
                showKeyboard(fragment.views.etCode)
            }
            17 -> {
                val dialog: AlertBottomSheetCallback = b as AlertBottomSheetCallback
                // Only sets the flag; nothing is dismissed here.
                dialog.dismissPending = true
            }
            18 -> {
                val activity: ServerUrlActivity = b as ServerUrlActivity
                // If no launch intent exists, !! throws NullPointerException; otherwise the
                // package's own launch activity is started with flags 268468224 added.
                val launchIntentForPackage: Intent? = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName())
                val intent: Intent = launchIntentForPackage!!.addFlags(268468224)
                activity.startActivity(intent)
            }
            else -> {
                // Runs the stored function and ignores its result.
                val fn: kotlin.jvm.functions.Function0<*> = b as kotlin.jvm.functions.Function0<*>
                fn.invoke()
            }
        }
    }
}
