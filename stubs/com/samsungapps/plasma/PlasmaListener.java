// Stand-in for Samsung's in-app purchase library (Plasma): the answers to Plasma's requests, each
// with the request's transaction id and a status (Plasma.STATUS_*).
package com.samsungapps.plasma;

import java.util.ArrayList;

public interface PlasmaListener {
    void onItemInformationListReceived(int transactionId, int statusCode, ArrayList<ItemInformation> items);

    void onPurchasedItemInformationListReceived(int transactionId, int statusCode,
            ArrayList<PurchasedItemInformation> items);

    /** item is null unless the purchase was paid. */
    void onPurchaseItemFinished(int transactionId, int statusCode, PurchasedItemInformation item);
}
