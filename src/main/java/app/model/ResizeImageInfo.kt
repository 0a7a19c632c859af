package app.model

import java.io.File

/**
 * One image of the resize screen (the original or the result) or of a preview: its file, name,
 * size in KB, shown width and height, rotation in degrees and the uri or path it is loaded from.
 */
class ResizeImageInfo {
    @JvmField var path = ""
    @JvmField var name = ""
    @JvmField var size = 0f
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var rotation = 0
    @JvmField var uri = ""
    @JvmField var suffix = ""

    /**
     * This keeps name in step with path, for example /a/IMG_1.jpg gives IMG_1.jpg. Other fields
     * are left unchanged.
     */
    fun setOutputPath(outputPath: String) {
        path = outputPath
        name = File(outputPath).name
    }
}
