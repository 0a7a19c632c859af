package app.dialog

/**
 * Told when the user confirms an ExitEditTipsDialog.
 */
interface ExitTipsListener {
    /**
     * This takes no arguments, so the implementer must hold whatever state it needs to act.
     */
    fun onConfirm()
}
