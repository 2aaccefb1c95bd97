/*
 * Runs MainActivity under Robolectric and drives its plugins by name through the bridge's
 * callPluginMethod, then checks what they leave behind: events in Segment's disk queue,
 * Crashlytics and Zendesk log lines, started intents and rejection messages. Before each test,
 * launch clears Segment's static instance so the activity sets it up as a new process would. The
 * call helper idles the main looper so posted callbacks run before results are read. queued polls
 * the disk file because Segment writes from its own thread.
 */
package com.zenrezo.sudster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.segment.analytics.Analytics;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private MainActivity activity;

  /** Launches MainActivity as a new process would, before Segment's singleton is set. */
  @Before
  public void launch() throws Exception {
    // Segment keeps its instance in a private static field that would otherwise carry over from an
    // earlier test, so it is read and cleared by reflection.
    Field singleton = Analytics.class.getDeclaredField("singleton");
    singleton.setAccessible(true);
    Analytics previous = (Analytics) singleton.get(null);
    singleton.set(null, null);
    if (previous != null) {
      previous.shutdown();
    }
    // Font scale 1.3 is set here so that appStarts can check the activity brings it back to 1.
    RuntimeEnvironment.setFontScale(1.3f);
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /**
   * Wraps the JSON options in a PluginCall and invokes the plugin method by reflection, then idles
   * the main looper so that work posted there settles before the caller reads the result or error.
   */
  private PluginCall call(String plugin, String method, String options) throws Exception {
    PluginCall call = new PluginCall(new JSObject(options));
    activity.callPluginMethod(plugin, method, call);
    shadowOf(Looper.getMainLooper()).idle();
    return call;
  }

  /** Waits up to 10 s for event n (from 1) in Segment's own disk queue. */
  private JSONObject queued(int n) throws Exception {
    File queue = new File(app.getDir("segment-disk-queue", 0), "YOUR_SEGMENT_WRITE_KEY");
    String[] events = {};
    // Polls at most 100 times, 100 ms apart, and stops once there are more than n pieces.
    // Splitting on a lookahead for {"channel" keeps each event's text whole, so piece 0 is
    // whatever precedes the first event and piece n is event n. On timeout, events[n] throws.
    for (int i = 0; i < 100 && events.length <= n; i++, Thread.sleep(100)) {
      shadowOf(Looper.getMainLooper()).idle();
      events = (queue.exists() ? new String(Files.readAllBytes(queue.toPath())) : "").split("(?=\\{\"channel\")");
    }
    return new JSONObject(events[n]);
  }

  /**
   * Requires the call to resolve even when the SDK fails, and returns the newest ZendeskMessaging
   * log line, since outcomes such as "Login Failure" are reported only there.
   */
  private String zendesk(String method, String options) throws Exception {
    assertNotNull(call("ZendeskMessaging", method, options).getResult());
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ZendeskMessaging");
    return logs.get(logs.size() - 1).msg;
  }

  @Test
  public void appStarts() throws Exception {
    assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0);
    // The launch is expected to ask for the notification permission first.
    assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    assertNotNull(Analytics.with(app)); // throws without the singleton
  }

  @Test
  public void identifyQueuesTraits() throws Exception {
    assertNotNull(call("Segment", "identify", "{userId: 'u-42', traits: {plan: 'pro', visits: 3}}").getResult());
    JSONObject event = queued(1);
    JSONObject traits = event.getJSONObject("traits");
    // Joining three fields into one string checks the type, user id and one trait in a single
    // assertion.
    assertEquals("identify u-42 pro", event.get("type") + " " + event.get("userId") + " " + traits.get("plan"));
    // The numeric trait 3 is expected back as the string "3".
    assertEquals("3", traits.get("visits"));
  }

  @Test
  public void trackQueuesProperties() throws Exception {
    assertNotNull(call("Segment", "track", "{eventName: 'Wash Booked', properties: {items: 2, express: true}}").getResult());
    JSONObject event = queued(1);
    assertEquals("Wash Booked", event.get("event"));
    // The number 2 and the boolean true are expected as strings too, in the given order.
    assertEquals("{\"items\":\"2\",\"express\":\"true\"}", event.getJSONObject("properties").toString());
  }

  @Test
  public void resetForgetsTheUser() throws Exception {
    call("Segment", "identify", "{userId: 'u-42', traits: {}}");
    // Waiting for the event here keeps identify ahead of the reset that follows.
    JSONObject identify = queued(1); // identify runs on Segment's thread, reset on the caller's
    assertNotNull(call("Segment", "reset", "{}").getResult());
    call("Segment", "track", "{eventName: 'Wash Booked', properties: {}}");
    JSONObject track = queued(2);
    assertFalse(track.has("userId"));
    // No userId and a fresh anonymousId show that reset dropped the identity.
    assertNotEquals(identify.get("anonymousId"), track.get("anonymousId"));
  }

  @Test
  public void setupTagsCrashReports() throws Exception {
    assertEquals("ok", call("ZenreZoPlugin", "setup", "{userId: 'u-42'}").getResult().get("value"));
    call("ZenreZoPlugin", "setup", "{}");
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
    // A setup without userId is expected to tag reports with Unknown; log 0 comes from the first
    // call.
    assertEquals("userId=u-42 userId=Unknown", logs.get(0).msg + " " + logs.get(1).msg);
  }

  @Test
  public void zendeskInitializes() throws Exception {
    assertEquals("Initialization Success", zendesk("initialize", "{channelKey: 'abc', enableLogs: true}"));
    // Without channelKey, initialize is expected to log a failure but still resolve.
    assertEquals("Initialization Failure", zendesk("initialize", "{}"));
  }

  @Test
  public void zendeskLoginNeedsJwt() throws Exception {
    zendesk("initialize", "{channelKey: 'abc'}");
    assertEquals("Login Success", zendesk("userLogin", "{userJwt: 'h.p.s'}"));
    // The stub SDK accepts any three dot-separated parts, so h.p.s passes and nope fails.
    assertEquals("Login Failure", zendesk("userLogin", "{userJwt: 'nope'}"));
  }

  @Test
  public void zendeskLogoutNeedsUser() throws Exception {
    zendesk("initialize", "{channelKey: 'abc'}");
    // Logout before any login fails because no JWT is held yet.
    assertEquals("Logout Failure", zendesk("userLogout", "{}"));
    zendesk("userLogin", "{userJwt: 'h.p.s'}");
    assertEquals("Logout Success", zendesk("userLogout", "{}"));
  }

  @Test
  public void zendeskShowsMessaging() throws Exception {
    zendesk("initialize", "{channelKey: 'abc'}");
    zendesk("showMessaging", "{}");
    // The stub messaging factory starts this action, so the next started intent shows that
    // showMessaging reached it.
    assertEquals("zendesk.messaging.CONVERSATION", shadowOf(activity).getNextStartedActivity().getAction());
  }

  @Test
  public void reviewNeedsPlayStore() throws Exception {
    String error = call("AppRequestReview", "requestReview", "{}").getError();
    // Robolectric has no Play Store, so the review request is expected to fail and its exception
    // message to reach getError.
    assertTrue(error.contains("Play Store app is either not installed"));
  }
}
