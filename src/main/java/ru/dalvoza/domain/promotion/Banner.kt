/*
 * Describes a promotional banner and carries it, its destination types and its optional content
 * through an Android Parcel. Banner.writeToParcel writes the fields in a fixed sequence and
 * BannerCreator reads them back in that same sequence, so the two must change together. The type
 * goes through writeParcelable, which records the concrete BannerType subclass, so each subclass
 * has its own CREATOR that the reader finds at run time.
 */
package ru.dalvoza.domain.promotion

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.common.ScaledImage

data class Banner(
    val id: String,
    val image: ScaledImage,
    val type: BannerType,
    val name: String,
    val preview: String,
    val content: BannerContent?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Banner> = BannerCreator()
    }

    /**
     * Has no CREATOR of its own, so a BannerType can only be restored through writeParcelable and
     * readParcelable. Each subclass writes one string and reads it back with !!, which throws
     * NullPointerException on a null string.
     */
    abstract class BannerType : Parcelable {
        class UrlType(val url: String) : BannerType(), Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UrlType> = UrlTypeCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(url)
            }

            class UrlTypeCreator : Parcelable.Creator<UrlType> {
                override fun createFromParcel(parcel: Parcel): UrlType {
                    return UrlType(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<UrlType?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class CategoryType(val categoryId: String) : BannerType(), Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CategoryType> = CategoryTypeCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(categoryId)
            }

            class CategoryTypeCreator : Parcelable.Creator<CategoryType> {
                override fun createFromParcel(parcel: Parcel): CategoryType {
                    return CategoryType(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<CategoryType?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class LinkType(val url: String) : BannerType(), Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LinkType> = LinkTypeCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(url)
            }

            class LinkTypeCreator : Parcelable.Creator<LinkType> {
                override fun createFromParcel(parcel: Parcel): LinkType {
                    return LinkType(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<LinkType?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class PromotionType(val promotionId: String) : BannerType(), Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PromotionType> = PromotionTypeCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(promotionId)
            }

            class PromotionTypeCreator : Parcelable.Creator<PromotionType> {
                override fun createFromParcel(parcel: Parcel): PromotionType {
                    return PromotionType(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PromotionType?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Unlike its siblings this is a data class, so two instances with the same type string are
         * equal, while the other subtypes compare by identity.
         */
        data class UnknownType constructor(val type: String) : BannerType(), Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UnknownType> = UnknownTypeCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Replaces the generated data-class text, so UnknownType("x") prints as
             * Unknown(type=x).
             */
            override fun toString(): String {
                return "Unknown(type=$type)"
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
            }

            class UnknownTypeCreator : Parcelable.Creator<UnknownType> {
                override fun createFromParcel(parcel: Parcel): UnknownType {
                    return UnknownType(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<UnknownType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Writes id, image, type, name, preview, then the content flag and content; changing one side
     * shifts every later field on the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            // The image writes no type marker, so the reader must call ScaledImage.CREATOR
            // directly at this exact position.
            image.writeToParcel(dest, flags)
            writeParcelable(type, flags)
            writeString(name)
            writeString(preview)
            // The flag tells absent content from present: null writes just 0, otherwise 1 followed
            // by the content's own fields.
            if (content == null) {
                writeInt(0)
            } else {
                writeInt(1)
                content.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class BannerCreator : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            // Kotlin evaluates these arguments left to right, which keeps the reads in write
            // order; readParcelable uses the Banner class loader to resolve the stored subclass.
            return Banner(
                parcel.readString()!!,
                ScaledImage.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<BannerType>(Banner::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else BannerContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }
}
