// Stand-in for the Google Play Billing Library (not served by any registry): only the members this app calls.
package com.android.billingclient.api;

/** Told when the connection to the billing service is ready or lost. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
