// Stand-in for Capacitor's bridge: runs plugins as the web view does.
package com.getcapacitor;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.LinkedHashMap;
import java.util.Map;

public class BridgeActivity extends ComponentActivity {
  private final Map<String, Plugin> plugins = new LinkedHashMap<>();

  public void registerPlugin(Class<? extends Plugin> pluginClass) {
    try {
      plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), pluginClass.getConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(e);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Capacitor's activity builds its bridge and web view here; this stub only gives each plugin
    // the activity and calls load.
    for (Plugin plugin : plugins.values()) {
      plugin.activity = this;
      plugin.load();
    }
  }

  public void callPluginMethod(String pluginName, String methodName, PluginCall call) throws ReflectiveOperationException {
    Plugin plugin = plugins.get(pluginName);
    plugin.getClass().getMethod(methodName, PluginCall.class).invoke(plugin, call);
  }
}
