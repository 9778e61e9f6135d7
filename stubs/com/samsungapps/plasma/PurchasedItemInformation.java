// Stand-in for Samsung's in-app purchase library (Plasma): an item that has been paid for, with
// the payment's id.
package com.samsungapps.plasma;

public class PurchasedItemInformation extends ItemInformation {
    private final String paymentId;

    public PurchasedItemInformation(ItemInformation item, String paymentId) {
        super(item.getItemId(), item.getItemName(), item.getItemDescription(), item.getItemPrice(),
                item.getCurrencyUnit(), item.getCurrencyUnitPrecedes(), item.getCurrencyUnitHasPenny());
        this.paymentId = paymentId;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
