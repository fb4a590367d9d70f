package com.anythink.core.api;

/** Stand-in for the TopOn ad SDK: what is known of a fill, here always the stand-in's own ad source. */
public class ATAdInfo {
    private final String placementId;

    ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getTopOnPlacementId() { return placementId; }
    /**
     * Fixed in this stub; TopOn gives the filled ad source's id.
     */
    public String getAdsourceId() { return "stand-in"; }
    public int getNetworkFirmId() { return 0; }
    public String getNetworkPlacementId() { return placementId; }
    public double getEcpm() { return 0; }
    public String getEcpmPrecision() { return "estimated"; }
    public String getCurrency() { return "USD"; }
}
