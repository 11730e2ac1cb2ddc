// Stand-in for the Google Play Billing Library (not served by any registry): only the members this app calls.
package com.android.billingclient.api;

/** Receives the answer to an acknowledgement. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
