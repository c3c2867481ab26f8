/*
 * Describes a scanner screen in parcelable form so it can travel in fragment arguments; the specs
 * create the presenter and the container when called.
 */
package mvp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the code scanner screen hosts: the presenter and the optional container that [screens] create,
 * and the fragment-result key its result goes out under (null: to the target fragment).
 */
@Parcelize
class ScreenConfig(val screens: Screens, val resultKey: String?) : Parcelable {

    @Parcelize
    class Screens(val presenterSpec: PresenterSpec, val containerSpec: ContainerSpec?) : Parcelable {

        abstract class PresenterSpec : Parcelable {
            abstract fun createComponent(): BasePresenter2<*>
        }

        abstract class ContainerSpec : Parcelable {
            abstract fun createContainer(dependencies: ViewContainerDependencies): BaseViewContainer<*, *>
        }
    }
}
