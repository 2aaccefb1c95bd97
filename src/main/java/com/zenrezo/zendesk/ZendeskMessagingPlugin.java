/*
 * Bridges JavaScript calls to one ZendeskMessaging instance held by the plugin. It reads options
 * with defaults and resolves each call right after handing the work to the SDK, before the
 * asynchronous result is known.
 */
package com.zenrezo.zendesk;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "ZendeskMessaging")
public class ZendeskMessagingPlugin extends Plugin {

    private ZendeskMessaging implementation = new ZendeskMessaging();

    @PluginMethod
    public void initialize(PluginCall call) {
        // Missing options default to an empty channel key and logging off, so absent arguments
        // still reach initialize instead of rejecting the call.
        String channelKey = call.getString("channelKey", "");
        Boolean enableLogs = call.getBoolean("enableLogs", false);

        implementation.initialize(getContext(), channelKey, enableLogs);

        call.resolve();
    }

    @PluginMethod
    public void userLogin(PluginCall call) {
        // An absent userJwt is passed on as an empty string.
        String userJwt = call.getString("userJwt", "");
        implementation.userLogin(userJwt);

        call.resolve();
    }

    @PluginMethod
    public void userLogout(PluginCall call) {
        implementation.userLogout();
        call.resolve();
    }

    @PluginMethod
    public void showMessaging(PluginCall call) {
        implementation.showMessaging(getContext());
        call.resolve();
    }
}
