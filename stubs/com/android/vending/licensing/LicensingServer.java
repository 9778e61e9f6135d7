// Stand-in for the app store's licensing server (the licence check's outside service). It
// answers every check with NOT_LICENSED: no licence can be had here.
package com.android.vending.licensing;

public final class LicensingServer {
    public static final int LICENSED = 0x0;
    public static final int NOT_LICENSED = 0x1;
    public static final int LICENSED_OLD_KEY = 0x2;

    /** Receives the server's answer to one check. */
    public interface ResultListener {
        void verifyLicense(int responseCode, String signedData, String signature);
    }

    private LicensingServer() {
    }

    /**
     * Answers the check for the package at once, always NOT_LICENSED; the signed data echoes the
     * request as the real server's does.
     */
    public static void checkLicense(long nonce, String packageName, ResultListener listener) {
        // Version code 0, an empty user id and an empty signature fill fields that the real answer
        // gives real values.
        String signedData = NOT_LICENSED + "|" + nonce + "|" + packageName + "|0|"
                + "|" + System.currentTimeMillis();
        listener.verifyLicense(NOT_LICENSED, signedData, "");
    }
}
