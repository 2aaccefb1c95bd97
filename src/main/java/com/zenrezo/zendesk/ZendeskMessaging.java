/*
 * Wraps the Zendesk messaging SDK. initialize sets up the shared Zendesk instance with a channel
 * key, and the login, logout and show methods act on that instance through Zendesk.getInstance, so
 * initialize must come first. Outcomes are only logged, never returned.
 */
package com.zenrezo.zendesk;

import android.content.Context;
import android.util.Log;

import zendesk.android.Zendesk;
import zendesk.logger.Logger;
import zendesk.messaging.android.DefaultMessagingFactory;

public class ZendeskMessaging {

    public void initialize(Context context, String channelKey, Boolean enableLogs) {
        // Initialization finishes asynchronously, so this method returns before anyone knows
        // whether the channel key worked.
        Zendesk.initialize(
                context,
                channelKey,
                zendesk -> {
                    Log.i("ZendeskMessaging", "Initialization Success");
                },
                error -> {
                    Log.e("ZendeskMessaging", "Initialization Failure", error);
                },
                new DefaultMessagingFactory());
        // SDK logging is only ever switched on here, never off, so once enabled it stays on.
        if (enableLogs) {
            Logger.setLoggable(true);
        }
    }

    public void userLogin(String userJwt) {
        // Login runs asynchronously, and its success or failure shows up only in the log.
        Zendesk.getInstance().loginUser(
                userJwt,
                user -> {
                    Log.i("ZendeskMessaging", "Login Success");
                },
                error -> {
                    Log.e("ZendeskMessaging", "Login Failure", error);
                });
    }

    public void userLogout() {
        Zendesk.getInstance().logoutUser(
                unit -> {
                    Log.i("ZendeskMessaging", "Logout Success");
                },
                error -> {
                    Log.e("ZendeskMessaging", "Logout Failure", error);
                });
    }

    public void showMessaging(Context context) {
        Zendesk.getInstance().getMessaging().showMessaging(context);
    }
}
