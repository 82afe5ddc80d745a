// Stand-in for the SpotX SDK's single ad.
package com.spotxchange.v4.datamodel;

public class SpotXAd {
}
