/*
 * Immutable, Parcelable copy of a LocalRes, usually built through the secondary constructor.
 * writeToParcel and ResBeanCreator.createFromParcel must handle the nine fields in the same order
 * and types. CREATOR is exposed as a static field for Android's Parcelable lookup.
 */
package com.image.selector.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 图片信息类
 *
 */
class ResBean(
    val fileName: String,
    val filePath: String?,
    val fileSize: Long,
    val createTime: Long,
    val isChecked: Boolean,
    val isFromCamera: Boolean,
    val width: Int,
    val height: Int,
    val mimeType: String?
) : Parcelable {
    constructor(localRes: LocalRes) : this(
        localRes.fileName,
        localRes.filePath,
        localRes.fileSize,
        localRes.createTime,
        localRes.isChecked,
        localRes.isFromCamera,
        localRes.width,
        localRes.height,
        localRes.mimeType
    )


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel format, so any added field needs a matching read at the
     * same position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileName)
        dest.writeString(filePath)
        dest.writeLong(fileSize)
        dest.writeLong(createTime)
        // Booleans are stored as a byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(if (isChecked) 1 else 0)
        dest.writeByte(if (isFromCamera) 1 else 0)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(mimeType)
    }

    companion object {
        @JvmField
        val CREATOR = ResBeanCreator()
    }

    class ResBeanCreator : Parcelable.Creator<ResBean> {
        override fun createFromParcel(source: Parcel): ResBean {
            // A null name read back becomes an empty string because fileName is non-null, while
            // the path and MIME type stay nullable.
            return ResBean(
                source.readString() ?: "",
                source.readString(),
                source.readLong(),
                source.readLong(),
                (source.readByte() != 0.toByte()),
                (source.readByte() != 0.toByte()),
                source.readInt(),
                source.readInt(),
                source.readString(),
            )
        }

        override fun newArray(size: Int): Array<ResBean?> {
            return arrayOfNulls(size)
        }
    }
}
