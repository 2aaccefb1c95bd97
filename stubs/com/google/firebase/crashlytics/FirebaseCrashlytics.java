// Stand-in for Firebase Crashlytics: logs the user id that crash reports would carry.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
  public static FirebaseCrashlytics getInstance() {
    return new FirebaseCrashlytics();
  }

  public void setUserId(String userId) {
    Log.i("FirebaseCrashlytics", "userId=" + userId);
  }
}
