package app.model

/**
 * One entry of the main menu: type picks what a tap does (1 gallery, 2 camera, 3 processed pictures,
 * 4 remove ads, 5 more apps); iconUrl, when set, is shown instead of icon.
 */
data class MenuItemModel(
    @JvmField val type: Int,
    val icon: Int,
    val title: String,
    val subTitle: String,
    val iconUrl: String? = null,
)
