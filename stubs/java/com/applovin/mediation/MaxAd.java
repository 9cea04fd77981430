// Stand-in for AppLovin MAX's loaded-ad handle (com.applovin.mediation.MaxAd); only used as a type.
package com.applovin.mediation;

/**
 * Declares none of MAX's getters, such as getAdUnitId().
 */
public interface MaxAd {
}
