/*
 * Hosts the Capacitor web app, registering native plugins, asking for notification permission on
 * newer Android, setting up a Segment analytics singleton and pinning the font scale so the system
 * text size setting does not change layout.
 */
package com.zenrezo.sudster;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.getcapacitor.BridgeActivity;
import com.segment.analytics.Analytics;
import com.zenrezo.sudster.plugins.AppRequestReview;
import com.zenrezo.sudster.plugins.SegmentPlugin;
import com.zenrezo.sudster.plugins.ZenreZoPlugin;
import com.zenrezo.zendesk.ZendeskMessagingPlugin;

public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Plugins are registered before super.onCreate, which starts the bridge with whatever set has
    // been registered by then.
    registerPlugin(AppRequestReview.class);
    registerPlugin(ZenreZoPlugin.class);
    registerPlugin(ZendeskMessagingPlugin.class);

    // Runs the notification prompt only on TIRAMISU and later, where POST_NOTIFICATIONS exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // The request is made only while permission is missing, and the result callback ignores the
      // answer, so a denial changes nothing here.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        // 1. Create a launcher for requesting permissions
        ActivityResultLauncher<String> launcher = registerForActivityResult(
          new ActivityResultContracts.RequestPermission(),
          isGranted -> {
          }
        );
        
        // 2. Launch the permission request
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS);
      }
    }

    // The singleton is set before SegmentPlugin is registered, because that plugin looks the
    // instance up through Analytics.with.
    Analytics.setSingletonInstance(new Analytics.Builder(this, "YOUR_SEGMENT_WRITE_KEY").trackApplicationLifecycleEvents().build());
    registerPlugin(SegmentPlugin.class);
    super.onCreate(savedInstanceState);
  }
  
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(newBase);

    // Ignore the system font scale
    Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
    // A scale of 1 keeps text at its default size whatever the user's accessibility setting is.
    configuration.fontScale = 1f;

    // The override has to be applied before the base context's resources are first used, so it
    // follows super.attachBaseContext directly.
    applyOverrideConfiguration(configuration);
  }
}
