// Stand-in for the Google Play Billing Library (not served by any registry): only the members this app calls.
package com.android.billingclient.api;

/** What a billing flow offers to buy. */
public class BillingFlowParams {
    private final SkuDetails skuDetails;

    private BillingFlowParams(Builder builder) {
        this.skuDetails = builder.skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public static class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
