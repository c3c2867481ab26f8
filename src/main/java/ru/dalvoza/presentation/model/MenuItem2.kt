/*
 * Describes a menu entry, with its label, where tapping leads and how it is drawn, all Parcelable
 * by hand. NavigationTarget and Background are sealed families; each subclass writes only its own
 * fields and has its own CREATOR, while the owning object writes them through writeParcelable so
 * the concrete class name precedes those fields. Style is written inline by MenuItem2 without a
 * class name, so MenuItem2's reader calls Style.CREATOR directly. Every reader mirrors its writer
 * field by field, and a changed order corrupts everything read after it.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class MenuItem2(
    val name: String,
    val navigation: NavigationTarget,
    val style: Style
) : Parcelable {

    /**
     * readParcelable picks the subclass's CREATOR from the class name that writeParcelable stored,
     * so each subclass needs its own CREATOR.
     */
    sealed class NavigationTarget : Parcelable {

        data class UrlTarget(val url: String) : NavigationTarget() {

            /**
             * Reads back the single string written below; a null there throws on the !!.
             */
            constructor(source: Parcel) : this(
                source.readString()!!
            )

            override fun describeContents() = 0

            override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
                writeString(url)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UrlTarget> =
                    object : Parcelable.Creator<UrlTarget> {
                        override fun createFromParcel(source: Parcel): UrlTarget =
                            UrlTarget(source)

                        override fun newArray(size: Int): Array<UrlTarget?> = arrayOfNulls(size)
                    }
            }
        }

        data class CategoryTarget(val categoryId: String) : NavigationTarget() {
            /**
             * Same layout as UrlTarget: one non-null string.
             */
            constructor(source: Parcel) : this(
                source.readString()!!
            )

            override fun describeContents() = 0

            override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
                writeString(categoryId)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CategoryTarget> =
                    object : Parcelable.Creator<CategoryTarget> {
                        override fun createFromParcel(source: Parcel): CategoryTarget =
                            CategoryTarget(source)

                        override fun newArray(size: Int): Array<CategoryTarget?> = arrayOfNulls(size)
                    }
            }
        }

        data class PromotionTarget(val promotionId: String) : NavigationTarget() {
            /**
             * Same layout as UrlTarget: one non-null string.
             */
            constructor(source: Parcel) : this(
                source.readString()!!
            )

            override fun describeContents() = 0

            override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
                writeString(promotionId)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PromotionTarget> =
                    object : Parcelable.Creator<PromotionTarget> {
                        override fun createFromParcel(source: Parcel): PromotionTarget =
                            PromotionTarget(source)

                        override fun newArray(size: Int): Array<PromotionTarget?> =
                            arrayOfNulls(size)
                    }
            }
        }

        /**
         * Fieldless singleton that still writes one int, so its writer and reader each handle
         * exactly one value.
         */
        object HomeTarget : NavigationTarget() {
            override fun describeContents() = 0
            override fun writeToParcel(writeTo: Parcel, flags: Int) {
                // The value itself is discarded on read; only the fact that one int is written
                // matters.
                writeTo.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<HomeTarget> =
                object : Parcelable.Creator<HomeTarget> {
                    // Returns the shared object rather than a new instance, so identity and
                    // equality hold after a round trip; apply only consumes the placeholder int.
                    override fun createFromParcel(source: Parcel): HomeTarget = HomeTarget.apply {
                        source.readInt()
                    }

                    override fun newArray(size: Int): Array<HomeTarget?> = arrayOfNulls(size)
                }
        }
    }

    data class Style(
        val background: Background,
        val cornerRadius: Int
    ) : Parcelable {
        /**
         * background comes first with its class name, then cornerRadius as a plain int.
         */
        constructor(source: Parcel) : this(
            source.readParcelable<Background>(Style::class.java.classLoader)!!,
            source.readInt()
        )

        override fun describeContents() = 0
        override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
            writeParcelable(background, flags)
            writeInt(cornerRadius)
        }

        /**
         * As with NavigationTarget, the concrete subclass is recovered from the class name written
         * by writeParcelable in Style.
         */
        sealed class Background : Parcelable {
            data class ColorBackground(val color: Int) : Background() {
                constructor(source: Parcel) : this(
                    source.readInt()
                )

                override fun describeContents() = 0
                override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
                    writeInt(color)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<ColorBackground> =
                        object : Parcelable.Creator<ColorBackground> {
                            override fun createFromParcel(source: Parcel): ColorBackground =
                                ColorBackground(source)

                            override fun newArray(size: Int): Array<ColorBackground?> = arrayOfNulls(size)
                        }
                }
            }

            data class ImageBackground(val tint: Int, val imageUrl: String) : Background() {
                /**
                 * tint is read before imageUrl, matching the write order; a null imageUrl throws.
                 */
                constructor(source: Parcel) : this(
                    source.readInt(),
                    source.readString()!!
                )

                override fun describeContents() = 0
                override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
                    writeInt(tint)
                    writeString(imageUrl)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<ImageBackground> =
                        object : Parcelable.Creator<ImageBackground> {
                            override fun createFromParcel(source: Parcel): ImageBackground =
                                ImageBackground(source)

                            override fun newArray(size: Int): Array<ImageBackground?> =
                                arrayOfNulls(size)
                        }
                }
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Style> = object : Parcelable.Creator<Style> {
                override fun createFromParcel(source: Parcel): Style = Style(source)

                override fun newArray(size: Int): Array<Style?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Order is name, then navigation with its class name, then Style's fields with no class name,
     * which is why Style.CREATOR is called directly instead of readParcelable.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readParcelable<NavigationTarget>(MenuItem2::class.java.classLoader)!!,
        Style.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0
    override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
        writeString(name)
        writeParcelable(navigation, flags)
        // Writes Style inline; reading it with readParcelable would misinterpret the first Style
        // field as a class name.
        style.writeToParcel(this, flags)
    }

    companion object {
        /**
         * Required as a static field so MenuItem2 can be passed through Bundles and Intents.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MenuItem2> = object : Parcelable.Creator<MenuItem2> {
            override fun createFromParcel(source: Parcel): MenuItem2 = MenuItem2(source)
            override fun newArray(size: Int): Array<MenuItem2?> = arrayOfNulls(size)
        }
    }
}
