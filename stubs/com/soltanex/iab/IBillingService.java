// Stand-in for the billing service the quiz acknowledges its purchases with.
package com.soltanex.iab;

public interface IBillingService {
    void purchaseAcknowledgement(DataWrappers.PurchaseInfo purchaseInfo);
}
