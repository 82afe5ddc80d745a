// Stand-in for the SpotX SDK's full-screen ad player.
package com.spotxchange.v4;

public class SpotXInterstitialAdPlayer extends SpotXAdPlayer {
}
