/*
 * Connects to Google Play Billing when the object is built, and keeps a SharedPreferences flag per
 * sku that records whether it is owned. After a successful setup, it fetches details for the
 * "remove_ads" in-app product into a list and reads the owned purchases into the flags. The
 * purchase flow uses the first fetched product. Its result comes back through onPurchasesUpdated,
 * which acknowledges completed purchases. The acknowledgement callback then reads purchases again
 * so the flag is refreshed. shouldGiveAds only reads that flag, so it reflects the last successful
 * purchase query.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * The context passed in must be an Activity for purchaseLorlavikAdsInApp, because it is cast to
 * Activity there.
 */
class AdsBillingManager(val myMContent: Context) : PurchasesUpdatedListener {
    val LOG: String = "MiraBillLogger:"
    lateinit var lorlavikBillingClient: BillingClient
    lateinit var lorlavikBillingPrefs: SharedPreferences
    /**
     * Whatever response code the acknowledgement returns, this re-reads all purchases so the
     * stored flag is rewritten from the current purchase states.
     */
    val lorlavikResponseListener: AcknowledgePurchaseResponseListener = object : AcknowledgePurchaseResponseListener {
        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
            Log.d(LOG, "Mira Acknowledged Purchase : " + billingResult.responseCode)
            queryForAllLorlavikPurchased()
        }
    }
    /**
     * Filled by the sku details callback, which appends every returned item; only the first entry
     * is ever used to start a purchase.
     */
    val lorlavikListOfPurchases = ArrayList<SkuDetails>()

    /**
     * Runs at construction, so both lateinit fields are assigned before any public method can be
     * called.
     */
    init {
        initLorlavikBilling()
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult, list: List<Purchase>?
    ) {
        // An OK result with a null list does not enter this branch; it reaches the else case below
        // and is logged as an ordinary response code.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (purchase in list) {
                Log.d(LOG, "Mira  Purchased : ${purchase.sku}")
                handleLorlavikPurchase(purchase)
            }
        }
        /**handle all other responses*/
        else {
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Log.d(LOG, "Mira  Billing Cancelled")
                }
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    Log.d(LOG, "Mira  Billing Purchased Already")
                    Toast.makeText(
                        myMContent, "This item is already purchased!", Toast.LENGTH_LONG
                    ).show()
                }
                else -> {
                    Log.d(LOG, "Mira  Billing other error: ${billingResult.responseCode}")
                }
            }
        }
    }

    /**
     * Pending or unspecified purchases are left alone here; they are only written as false flags
     * when purchases are queried.
     */
    private fun handleLorlavikPurchase(purchase: Purchase) {
        val purchaseState: Int = purchase.purchaseState
        val isPurchased: Boolean = purchaseState == Purchase.PurchaseState.PURCHASED
        // only completed purchases that are not yet acknowledged need acknowledging
        if (isPurchased && !purchase.isAcknowledged) {
            Log.d(LOG, "Mira Acknowledging: ${purchase.sku}")
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            lorlavikBillingClient.acknowledgePurchase(params, lorlavikResponseListener)
        }
    }

    private fun initLorlavikBilling() {
        // Flags are stored under each purchase's sku string, in a private preferences file.
        lorlavikBillingPrefs = myMContent.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
        val context = myMContent
        // setListener(this) routes every purchase result to onPurchasesUpdated.
        lorlavikBillingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        val billingClient = lorlavikBillingClient
        val stateListener: BillingClientStateListener = object : BillingClientStateListener {
            // A disconnect is only logged; startConnection is not called again here.
            override fun onBillingServiceDisconnected() {
                Log.d(LOG, "Mira  Billing is  Disconnected")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any non-OK setup result skips both queries, so the list stays empty and the
                // flags keep their previously stored values.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(LOG, "Mira Billing is successfully Connected")
                    queryLorlavikProducts()
                    queryForAllLorlavikPurchased()
                }
            }
        }
        billingClient.startConnection(stateListener)
    }

    private fun queryLorlavikProducts() {
        val skuList = ArrayList<String>()
        // This sku string is the same key that shouldGiveAds reads, so a stored purchase of it
        // turns ads off.
        skuList.add("remove_ads")

        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        val demoListener: SkuDetailsResponseListener = object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(result: BillingResult, list: List<SkuDetails>?) {
                Log.i(LOG, "onSkuDetailsResponse " + result.responseCode)
                // Items are appended whenever a list is returned, without checking the response
                // code.
                if (list != null) {
                    for (skuDetails in list) {
                        lorlavikListOfPurchases.add(skuDetails)
                        Log.i(LOG, skuDetails.toString())
                    }
                } else {
                    Log.i(LOG, "Mira No skus found from query")
                }
            }
        }

        lorlavikBillingClient.querySkuDetailsAsync(params.build(), demoListener)
    }


    fun purchaseLorlavikAdsInApp() {
        Log.d(LOG, "Purchasing remove_ads")
        // An empty list means the details query has not returned yet or found nothing; in that
        // case nothing is launched.
        if (lorlavikListOfPurchases.size > 0) {
            val skuDetails: SkuDetails = lorlavikListOfPurchases.get(0)
            val params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
            // The returned code only says whether the flow started; the purchase outcome arrives
            // later in onPurchasesUpdated.
            val billingResult: BillingResult = lorlavikBillingClient.launchBillingFlow(
                myMContent as Activity, params
            )
            Log.d(LOG, " Billing Response Code: " + billingResult.responseCode)
        } else {
            Log.d(LOG, "Nothing to purchase")
        }
    }


    /**
     * The default is false, so with no stored flag the method returns true. For example, a fresh
     * install shows ads until a query stores remove_ads as true.
     */
    fun shouldGiveAds(): Boolean {
        var giveAds = false
        if (!lorlavikBillingPrefs.getBoolean(
                "remove_ads", false
            )
        ) {
            giveAds = true
        }

        return giveAds
    }


    fun queryForAllLorlavikPurchased() {
        // queryPurchases returns its result directly rather than through a callback, so the flags
        // are written before this method returns.
        val purchasesResult = lorlavikBillingClient.queryPurchases(BillingClient.SkuType.INAPP)

        if (purchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchasesList = purchasesResult.purchasesList
            // Skus missing from the returned list are not touched, so they keep whatever flag was
            // last stored.
            if (purchasesList != null && purchasesList.size > 0) {
                for (i in purchasesList) {
                    val purchase: Purchase = i
                    val purchaseState: Int = purchase.purchaseState

                    // stores each purchased sku as a flag in the preferences
                    if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                        Log.d(LOG, "Mira Purchased: ${purchase.sku}")
                        lorlavikBillingPrefs.edit().putBoolean("${purchase.sku}", true).apply()
                    } else {
                        // Any state other than PURCHASED, such as pending, stores false for that
                        // sku.
                        lorlavikBillingPrefs.edit().putBoolean("${purchase.sku}", false).apply()
                        Log.d(LOG, "Mira Not Purchased: ${purchase.sku}")
                    }
                }
            } else {
                Log.d(LOG, "Mira List Purchase Null 1 " + purchasesList)
            }
        } else {
            Log.d(LOG, "Mira  Billing Checker Failed 1: ${purchasesResult.billingResult.responseCode}")
        }
    }
}
