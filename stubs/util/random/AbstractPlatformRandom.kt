// Stand-in for kotlin-stdlib's internal AbstractPlatformRandom: a kotlin.random.Random that draws
// from the java.util.Random impl() gives.
package util.random

abstract class AbstractPlatformRandom : kotlin.random.Random() {
    abstract fun impl(): java.util.Random

    /**
     * Only nextBits draws from impl(); the stdlib class also forwards nextInt, nextLong and the
     * other draws.
     */
    override fun nextBits(bitCount: Int): Int = impl().nextInt().ushr(32 - bitCount) and (-bitCount shr 31)
}
