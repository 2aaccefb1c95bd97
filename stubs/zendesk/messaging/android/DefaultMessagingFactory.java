// Stand-in for Zendesk's messaging: starts its conversation screen by action.
package zendesk.messaging.android;

import android.content.Context;
import android.content.Intent;

public class DefaultMessagingFactory {
  public void showMessaging(Context context) {
    context.startActivity(new Intent("zendesk.messaging.CONVERSATION"));
  }
}
