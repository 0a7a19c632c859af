/*
 * Gives ad code an optional Context and logger; a null logger turns logging off.
 */
package app.ads

import android.content.Context
import core.AdHandle

interface AdContext {

    val context: Context?

    val logger: AdHandle?
}
