// Stand-in for Google Mobile Ads' AdRequest (obfuscated j4.f_2) and its Builder (f_2.a_2). The
// stand-in ads need nothing from a request.
package j4

class f_2(builder: a_2) {

    class a_2
}
