// Stand-in for kotlin-stdlib's internal AbstractPlatformRandom (obfuscated as fa.a_2): a
// kotlin.random.Random that draws from the java.util.Random d() gives; c(from, until) is a value
// in [from, until).
package fa

abstract class a_2 : kotlin.random.Random() {
    abstract fun d(): java.util.Random

    abstract fun c(from: Int, until: Int): Int

    override fun nextBits(bitCount: Int): Int = d().nextInt().ushr(32 - bitCount) and (-bitCount shr 31)
}
