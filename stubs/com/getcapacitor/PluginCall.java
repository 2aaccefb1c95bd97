// Stand-in for Capacitor's PluginCall: a call's options and answer.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginCall {
  private final JSObject data;
  private JSObject result;
  private String error;

  public PluginCall(JSObject data) {
    this.data = data;
  }

  public String getString(String key) {
    return data.getString(key);
  }

  public String getString(String key, String defaultValue) {
    return data.has(key) ? data.getString(key) : defaultValue;
  }

  public Boolean getBoolean(String key, Boolean defaultValue) {
    return data.opt(key) instanceof Boolean ? data.optBoolean(key) : defaultValue;
  }

  public JSObject getObject(String key) {
    JSONObject value = data.optJSONObject(key);
    try {
      return value == null ? null : new JSObject(value.toString());
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public void resolve() {
    resolve(new JSObject());
  }

  /**
   * Capacitor sends results back to JavaScript; this stub only stores them, and a later call
   * overwrites them.
   */
  public void resolve(JSObject data) {
    result = data;
  }

  public void reject(String message) {
    error = message;
  }

  public JSObject getResult() {
    return result;
  }

  public String getError() {
    return error;
  }
}
