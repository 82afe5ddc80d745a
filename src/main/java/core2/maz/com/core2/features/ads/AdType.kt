/*
 * Two constants that tell SpotX ads apart from IMA ads.
 */
package core2.maz.com.core2.features.ads

enum class AdType {
    SPOTX,
    IMA
}
