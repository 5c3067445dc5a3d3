/* Stand-in for Google's Mobile Ads SDK (not on Maven Central): only the members MyAdMobAds calls; no ad network is reached. */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private final int tagForChildDirectedTreatment;
    private final List<String> testDeviceIds;

    RequestConfiguration(int tagForChildDirectedTreatment, List<String> testDeviceIds) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.testDeviceIds = testDeviceIds;
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(tagForChildDirectedTreatment).setTestDeviceIds(testDeviceIds);
    }

    public static class Builder {
        private int tagForChildDirectedTreatment = -1;
        private List<String> testDeviceIds;

        public Builder setTagForChildDirectedTreatment(int tag) {
            // Stores any value; the Mobile Ads SDK's builder accepts only -1, 0 or 1 and ignores
            // others.
            tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tagForChildDirectedTreatment, testDeviceIds);
        }
    }
}
