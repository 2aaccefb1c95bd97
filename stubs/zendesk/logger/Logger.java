// Stand-in for Zendesk's Logger.
package zendesk.logger;

public class Logger {
  private static boolean loggable;

  public static void setLoggable(boolean loggable) {
    Logger.loggable = loggable;
  }
}
