// Stand-in for the billing service's purchase listener (the app's in-app billing wrapper is not in
// the tree). Written from the quiz's calls.
package com.soltanex.iab;

import java.util.Map;

public interface PurchaseServiceListener {
    void onPricesUpdated(Map<String, String> iapKeyPrices);

    void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo);

    void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo);
}
