package app.model

import com.image.selector.bean.LocalRes

/**
 * One album of the picker; folders are equal by name, which groups the scanned images.
 */
class Folder {
    @JvmField var name: String? = null
    var path: String? = null
    var images: ArrayList<LocalRes>? = ArrayList()
    var selected = false

    /**
     * Path, images and selected are ignored, and two folders with null names are equal.
     */
    override fun equals(other: Any?) = other is Folder && other.name == name

    override fun hashCode() = name?.hashCode() ?: 0
}
