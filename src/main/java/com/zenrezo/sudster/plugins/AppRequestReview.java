/*
 * Asks Play's ReviewManager for review info, then launches the review flow on the plugin's
 * activity and resolves the call when that flow completes. A failed request rejects the call with
 * its exception's message.
 */
package com.zenrezo.sudster.plugins;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Shows Google Play's review prompt.
 */
@CapacitorPlugin(name = "AppRequestReview")
public class AppRequestReview extends Plugin {

    @PluginMethod
    public void requestReview(PluginCall call) {
        ReviewManager manager = ReviewManagerFactory.create(getContext());
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (request.isSuccessful()) {
                // Resolves without checking the flow's outcome, so success here only means the
                // flow finished.
                manager.launchReviewFlow(getActivity(), request.getResult()).addOnCompleteListener(flow -> call.resolve());
            } else {
                call.reject(request.getException().getMessage());
            }
        });
    }
}
