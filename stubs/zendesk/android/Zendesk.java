// Stand-in for Zendesk's SDK: checks the channel key and JWT by form only.
package zendesk.android;

import android.content.Context;

import zendesk.messaging.android.DefaultMessagingFactory;

public class Zendesk {
  public interface SuccessCallback<T> {
    void onSuccess(T value);
  }

  public interface FailureCallback {
    void onFailure(Throwable error);
  }

  private static Zendesk instance;
  private DefaultMessagingFactory messaging;
  private String userJwt;

  /**
   * Unlike Zendesk's SDK, which checks the key with its service, this calls back at once on the
   * caller's thread.
   */
  public static void initialize(Context context, String channelKey, SuccessCallback<Zendesk> success,
      FailureCallback failure, DefaultMessagingFactory messagingFactory) {
    if (channelKey.isEmpty()) {
      failure.onFailure(new IllegalArgumentException("No channel key"));
      return;
    }
    instance = new Zendesk();
    instance.messaging = messagingFactory;
    success.onSuccess(instance);
  }

  public static Zendesk getInstance() {
    return instance;
  }

  public DefaultMessagingFactory getMessaging() {
    return messaging;
  }

  public void loginUser(String jwt, SuccessCallback<String> success, FailureCallback failure) {
    if (!jwt.matches("[^.]+\\.[^.]+\\.[^.]+")) {
      failure.onFailure(new IllegalArgumentException("Not a JWT"));
      return;
    }
    userJwt = jwt;
    success.onSuccess(jwt);
  }

  public void logoutUser(SuccessCallback<Void> success, FailureCallback failure) {
    if (userJwt == null) {
      failure.onFailure(new IllegalStateException("No user is logged in"));
      return;
    }
    userJwt = null;
    success.onSuccess(null);
  }
}
