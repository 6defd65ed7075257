// Stand-in for the billing service's data holders: a purchase as the quiz reads it (its SKU).
package com.soltanex.iab;

public class DataWrappers {

    public static class PurchaseInfo {
        private final String sku;

        public PurchaseInfo(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }
}
