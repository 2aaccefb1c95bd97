/*
 * Exposes Segment analytics to the web layer. identify and track copy each entry of a JS object
 * into Segment traits or properties as strings, then forward them with the call's user id or event
 * name. reset clears the stored identity. Every method goes through the context captured in load
 * and resolves the call once the data is handed to the Analytics singleton.
 */
package com.zenrezo.sudster.plugins;

import android.content.Context;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.util.Iterator;

@CapacitorPlugin(name = "Segment")
public class SegmentPlugin extends Plugin {

  private Context context;

  @Override
  public void load() {
    super.load();
    this.context = this.getContext();
  }

  @PluginMethod
  public boolean identify(PluginCall call) {
    String userId = call.getString("userId");
    JSObject traitsJsObject = call.getObject("traits");

    Traits traits = new Traits();
    // A traits object is expected here, and each value is read with getString, so it reaches
    // Segment as text.
    Iterator<String> traitsJsObjectIterator = traitsJsObject.keys();
    while (traitsJsObjectIterator.hasNext()) {
      String key = traitsJsObjectIterator.next();
      traits.putValue(key, traitsJsObject.getString(key));
    }

    Analytics.with(this.context).identify(userId, traits, null);
    call.resolve();

    return true;
  }

  @PluginMethod
  public boolean track(PluginCall call) {
    String eventName = call.getString("eventName");
    JSObject propertiesJsObject = call.getObject("properties");

    Properties properties = new Properties();
    // Uses the same copy as identify: keys are kept as sent and values are stored as strings.
    Iterator<String> propertiesJsObjectIterator = propertiesJsObject.keys();
    while (propertiesJsObjectIterator.hasNext()) {
      String key = propertiesJsObjectIterator.next();
      properties.putValue(key, propertiesJsObject.getString(key));
    }

    Analytics.with(this.context).track(eventName, properties, null);
    call.resolve();

    return true;
  }

  @PluginMethod
  public boolean reset(PluginCall call) {
    // Clears the user id and traits cached on the device, so later events are no longer tied to
    // the previous user.
    Analytics.with(this.context).reset();
    call.resolve();
    return true;
  }
}
