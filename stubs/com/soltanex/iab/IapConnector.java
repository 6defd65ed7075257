// Stand-in for the app's Play billing connector. No store can be reached here, so a purchase the
// app starts is never paid: the listeners hear of nothing and the levels stay locked. Only
// recordPurchase, which nothing in the app calls (a test may), marks a product as paid.
package com.soltanex.iab;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IapConnector {
    private final List<PurchaseServiceListener> purchaseListeners = new ArrayList<>();
    private final Set<String> ownedSkus = new HashSet<>();
    private final Set<String> acknowledgedSkus = new HashSet<>();
    private final IBillingService billingService = new IBillingService() {
        @Override
        public void purchaseAcknowledgement(DataWrappers.PurchaseInfo purchaseInfo) {
            acknowledgedSkus.add(purchaseInfo.getSku());
        }
    };

    public IapConnector(Activity context, List<String> nonConsumableKeys, List<String> consumableKeys,
                        List<String> subscriptionKeys, String key, boolean enableLogging) {
    }

    public void addPurchaseListener(PurchaseServiceListener listener) {
        purchaseListeners.add(listener);
    }

    /** An owned product is restored; any other purchase goes unpaid and nobody is told of it. */
    public void purchase(Activity activity, String sku) {
        if (ownedSkus.contains(sku)) {
            for (PurchaseServiceListener listener : new ArrayList<>(purchaseListeners))
                listener.onProductRestored(new DataWrappers.PurchaseInfo(sku));
        } else {
            Log.i("IapConnector", "No billing service: " + sku + " not bought");
        }
    }

    /** Records that the product was paid for and tells the listeners. */
    public void recordPurchase(String sku) {
        ownedSkus.add(sku);
        for (PurchaseServiceListener listener : new ArrayList<>(purchaseListeners))
            listener.onProductPurchased(new DataWrappers.PurchaseInfo(sku));
    }

    public IBillingService getBillingService() {
        return billingService;
    }

    public void consumePurchase(ConsumeParams consumeParams, ConsumeResponseListener listener) {
        BillingResult result = BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.ITEM_NOT_OWNED).build();
        listener.onConsumeResponse(result, consumeParams.getPurchaseToken());
    }
}
