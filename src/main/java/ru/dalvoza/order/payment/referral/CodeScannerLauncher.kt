/*
 * Lets a fragment receive an employee picked on the short-employee scanner screen. The constructor
 * attaches a lifecycle observer, and on the fragment's onCreate it registers a result listener on
 * the parent fragment manager. That listener reads a UserInfo2 from the result bundle and forwards
 * it to resultListener. The nested ShortEmployeeScannerScreen builds ShortEmployeeScannerPresenter
 * from the app component and AuthComponent.Holder. It also parcels as a single int marker, so it
 * carries no state across recreation.
 */
package ru.dalvoza.order.payment.referral

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di7.ComponentHolder
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.order.assist.UserInfo2
import ru.dalvoza.domain.order.assist.UsernameUseCase
import mvp.BasePresenter2
import mvp.ScreenConfig

class CodeScannerLauncher(
    private val fragment: Fragment,
    private val resultListener: (code: UserInfo2) -> Unit
) {

    class ShortEmployeeScannerScreen : ScreenConfig.Screens.PresenterSpec() {

        override fun createComponent(): BasePresenter2<*> {
            val appComponent = ComponentHolder.component
            // requireNotNull throws IllegalArgumentException when the holder is still null, so
            // this screen can only be built after AuthComponent.Holder.instance has been set.
            val dataSourceProvider = requireNotNull(AuthComponent.Holder.instance)
            val domainLayer = UsernameUseCase(dataSourceProvider.orderDomainEntity())
            val eventBus = appComponent.eventBus()
            return ShortEmployeeScannerPresenter(domainLayer, eventBus)
        }

        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes one marker int so that createFromParcel has a matching value to consume;
            // nothing else about the screen is stored.
            out.writeInt(1)
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShortEmployeeScannerScreen> = ScreenCreator()
        }

        class ScreenCreator : Parcelable.Creator<ShortEmployeeScannerScreen> {
            override fun newArray(size: Int): Array<ShortEmployeeScannerScreen?> {
                return arrayOfNulls(size)
            }
            override fun createFromParcel(source: Parcel): ShortEmployeeScannerScreen {
                // The marker is read only to advance the parcel and is ignored, so every restored
                // screen is a new, stateless instance.
                source.readInt()
                return ShortEmployeeScannerScreen()
            }
        }
    }

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Registering is deferred to onCreate because parentFragmentManager throws
            // IllegalStateException before the fragment is attached. Passing the fragment as
            // lifecycle owner ties the listener to its lifecycle. A result without a UserInfo2
            // under "extra.RESULT" is silently dropped by the ?.let.
            override fun onCreate(owner: LifecycleOwner) {
                // The scanner screen hands the employee back under "short_employee_result".
                fragment.parentFragmentManager.setFragmentResultListener("short_employee_result", fragment) { _, result ->
                    @Suppress("DEPRECATION")
                    result.getParcelable<UserInfo2>("extra.RESULT")?.let(resultListener)
                }
            }
        })
    }
}
