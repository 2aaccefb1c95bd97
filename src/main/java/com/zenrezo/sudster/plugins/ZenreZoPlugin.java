/*
 * Lets the web layer tag Crashlytics reports with a user id and answers with a value of "ok".
 */
package com.zenrezo.sudster.plugins;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

@CapacitorPlugin(name = "ZenreZoPlugin")
public class ZenreZoPlugin extends Plugin {

    @PluginMethod
    public void setup(PluginCall call) {
        String userId = call.getString("userId");
        // A missing userId becomes the literal "Unknown", so every caller without an id shares
        // that one id in reports.
        if (userId == null) {
            userId = "Unknown";
        }
        FirebaseCrashlytics.getInstance().setUserId(userId);

        JSObject ret = new JSObject();
        ret.put("value", "ok");
        call.resolve(ret);

    }

    @Override
    public void load() {
    }


}
