// Stand-in for Capacitor's JSObject.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {
  public JSObject() {
  }

  public JSObject(String json) throws JSONException {
    super(json);
  }

  @Override
  public String getString(String key) {
    return has(key) ? optString(key) : null;
  }

  @Override
  public JSObject put(String key, Object value) {
    try {
      super.put(key, value);
    } catch (JSONException e) {
      // Unlike Capacitor's JSObject, which ignores failed puts, this stub rethrows.
      throw new IllegalArgumentException(e);
    }
    return this;
  }
}
