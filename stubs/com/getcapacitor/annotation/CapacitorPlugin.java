// Stand-in for Capacitor's CapacitorPlugin.
package com.getcapacitor.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CapacitorPlugin {
  /**
   * Capacitor's annotation also has permission members and gives name a default; here name alone,
   * required.
   */
  String name();
}
