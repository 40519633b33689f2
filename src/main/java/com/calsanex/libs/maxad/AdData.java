/*
 * Holds the ad unit ids for each ad format, starting with placeholder strings. Each constructor
 * overwrites only the ids it receives, so the three-argument form keeps the placeholder MREC id.
 */
package com.calsanex.libs.maxad;

class AdData {

    public String VIDEO = "YOUR_VIDEO_AD_UNIT_ID";
    public String INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public String BANNER = "YOUR_BANNER_AD_UNIT_ID";
    public String MREC = "YOUR_MREC_AD_UNIT_ID";

    public  AdData() {
    }

    public AdData(String videoId, String interstitialId, String bannerId) {
        VIDEO = videoId;
        INTERSTITIAL = interstitialId;
        BANNER = bannerId;
    }

    public AdData(String videoId, String interstitialId, String bannerId, String mRecId) {
        VIDEO = videoId;
        INTERSTITIAL = interstitialId;
        BANNER = bannerId;
        MREC = mRecId;
    }

}
