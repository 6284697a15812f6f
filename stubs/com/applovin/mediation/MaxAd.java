package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's ad (an ad service, not rebuilt): the ad a callback is about.
 */
public interface MaxAd {
}
