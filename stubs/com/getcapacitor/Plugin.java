// Stand-in for Capacitor's Plugin.
package com.getcapacitor;

import android.content.Context;

public class Plugin {
  BridgeActivity activity;

  public void load() {
  }

  public Context getContext() {
    // Null until the activity field is set, whereas Capacitor gets the context from its bridge.
    return activity;
  }

  public BridgeActivity getActivity() {
    return activity;
  }
}
