/*
 * This factory returns a fresh Timer on each invoke.
 */
package com.bramerel.resizer

import java.util.Timer

internal object SplashTimerProvider : Function0<Timer> {
    override fun invoke(): Timer = Timer()
}
