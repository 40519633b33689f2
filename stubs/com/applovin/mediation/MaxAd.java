// Stand-in for the AppLovin MAX SDK (an ad service, not served here).
package com.applovin.mediation;

public interface MaxAd {
}
