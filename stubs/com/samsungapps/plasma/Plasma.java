// Stand-in for Samsung's in-app purchase service (Plasma; not served, a billing service is not
// rebuilt). There is no store to pay here: a purchase request answers STATUS_NOT_PAID and nothing
// is bought, unless a test's own call (setPurchased) has recorded the purchase. The items on sale
// and the purchases of an item group are kept in memory; only a test's own call fills them.
// Answers come on the main thread, after the request returns, as the real service's do.
package com.samsungapps.plasma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Plasma {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_NOT_PAID = 1;
    public static final int STATUS_NO_ITEM = 2;

    private static final Map<String, LinkedHashMap<String, ItemInformation>> ITEMS =
            new HashMap<String, LinkedHashMap<String, ItemInformation>>();
    private static final Map<String, LinkedHashMap<String, PurchasedItemInformation>> PURCHASES =
            new HashMap<String, LinkedHashMap<String, PurchasedItemInformation>>();

    private final String itemGroupId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlasmaListener listener;

    public Plasma(String itemGroupId, Context context) {
        this.itemGroupId = itemGroupId;
    }

    /** For tests: puts an item on sale in a group. */
    public static synchronized void putItem(String itemGroupId, ItemInformation item) {
        group(ITEMS, itemGroupId).put(item.getItemId(), item);
    }

    /** For tests: records a paid purchase of an item in a group. */
    public static synchronized void setPurchased(String itemGroupId, PurchasedItemInformation item) {
        group(PURCHASES, itemGroupId).put(item.getItemId(), item);
    }

    /** For tests: empties every group. */
    public static synchronized void reset() {
        ITEMS.clear();
        PURCHASES.clear();
    }

    public void setPlasmaListener(PlasmaListener listener) {
        this.listener = listener;
    }

    /** The real service's test mode; there is no payment here either way. */
    public void setDeveloperFlag(int flag) {
    }

    /** Items start..end (1-based, inclusive) of the group's items on sale. */
    public boolean requestItemInformationList(final int transactionId, int start, int end) {
        // This always answers STATUS_SUCCESS, even for an empty group or a range past its end,
        // while the real service can answer with an error status when it cannot reach the store.
        final ArrayList<ItemInformation> items;
        synchronized (Plasma.class) {
            items = range(group(ITEMS, itemGroupId).values(), start, end);
        }
        post(new Runnable() {
            public void run() {
                listener.onItemInformationListReceived(transactionId, STATUS_SUCCESS, items);
            }
        });
        return true;
    }

    /** Purchases start..end (1-based, inclusive) of the group. */
    public boolean requestPurchasedItemInformationList(final int transactionId, int start, int end) {
        final ArrayList<PurchasedItemInformation> items;
        synchronized (Plasma.class) {
            items = range(group(PURCHASES, itemGroupId).values(), start, end);
        }
        post(new Runnable() {
            public void run() {
                listener.onPurchasedItemInformationListReceived(transactionId, STATUS_SUCCESS, items);
            }
        });
        return true;
    }

    /**
     * There is no payment here: an item that a test has set purchased answers STATUS_SUCCESS with
     * that purchase, any other item on sale STATUS_NOT_PAID, anything else STATUS_NO_ITEM.
     */
    public boolean requestPurchaseItem(final int transactionId, String itemId) {
        final PurchasedItemInformation paid;
        final int status;
        synchronized (Plasma.class) {
            paid = group(PURCHASES, itemGroupId).get(itemId);
            status = paid != null ? STATUS_SUCCESS
                    : group(ITEMS, itemGroupId).containsKey(itemId) ? STATUS_NOT_PAID : STATUS_NO_ITEM;
        }
        post(new Runnable() {
            public void run() {
                listener.onPurchaseItemFinished(transactionId, status, paid);
            }
        });
        return true;
    }

    private void post(Runnable answer) {
        if (listener != null) {
            handler.post(answer);
        }
    }

    private static <T> LinkedHashMap<String, T> group(Map<String, LinkedHashMap<String, T>> groups, String id) {
        LinkedHashMap<String, T> group = groups.get(id);
        if (group == null) {
            group = new LinkedHashMap<String, T>();
            groups.put(id, group);
        }
        return group;
    }

    private static <T> ArrayList<T> range(Iterable<T> all, int start, int end) {
        ArrayList<T> list = new ArrayList<T>();
        int i = 1;
        for (T t : all) {
            if (i >= start && i <= end) {
                list.add(t);
            }
            i++;
        }
        return list;
    }
}
