// Stand-in for the AWS Mobile SDK (com.amazonaws): local Cognito credentials and S3 transfers to the backend stand-in; the real SDK talks to AWS.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

/** The process-wide handler the real SDK needs before transfers; uploads here go straight to loopback, so it only holds the context. */
public class TransferNetworkLossHandler {

    private static TransferNetworkLossHandler instance;

    private final Context context;

    private TransferNetworkLossHandler(Context context) {
        this.context = context;
    }

    public static synchronized TransferNetworkLossHandler getInstance(Context context) {
        if (instance == null) {
            instance = new TransferNetworkLossHandler(context.getApplicationContext());
        }
        return instance;
    }
}
