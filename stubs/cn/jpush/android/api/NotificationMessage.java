// Stand-in for JPush's notification value; nothing is pushed here, a test may build one by hand.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public int notificationBuilderId;
}
