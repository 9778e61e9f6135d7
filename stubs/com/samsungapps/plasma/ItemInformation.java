// Stand-in for Samsung's in-app purchase library (Plasma; not served, a billing service is not
// rebuilt): an item on sale in an item group, as PlasmaActivity shows it.
package com.samsungapps.plasma;

public class ItemInformation {
    private final String itemId;
    private final String itemName;
    private final String itemDescription;
    private final double itemPrice;
    private final String currencyUnit;
    private final boolean currencyUnitPrecedes;
    private final boolean currencyUnitHasPenny;

    public ItemInformation(String itemId, String itemName, String itemDescription, double itemPrice,
            String currencyUnit, boolean currencyUnitPrecedes, boolean currencyUnitHasPenny) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemDescription = itemDescription;
        this.itemPrice = itemPrice;
        this.currencyUnit = currencyUnit;
        this.currencyUnitPrecedes = currencyUnitPrecedes;
        this.currencyUnitHasPenny = currencyUnitHasPenny;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public boolean getCurrencyUnitPrecedes() {
        return currencyUnitPrecedes;
    }

    public boolean getCurrencyUnitHasPenny() {
        return currencyUnitHasPenny;
    }
}
