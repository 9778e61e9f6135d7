/*
 * Hands out sequential transaction ids from private shared preferences: each call reads the stored
 * value, adds one, wraps to 0 on reaching Integer.MAX_VALUE, commits synchronously and returns it,
 * or 0 without preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class IapTransactionCounter extends IapFiles {

	public static int nextTransactionId(Context context) {
		int ret = 0;

        SharedPreferences preferences = context.getSharedPreferences("iap_transaction", Context.MODE_PRIVATE);
        if (preferences != null) {
            int id = preferences.getInt("samsung_transactionId", 0);
            id++;
            if (id == Integer.MAX_VALUE) { // Accumulated to max value, start from 0
                id = 0;
            }
            preferences.edit().putInt("samsung_transactionId", id).commit();
            ret = id;
        }

		return ret;
	}
}
