/*
 * Holds eight int identifiers as public static final fields for other code to read.
 */
package app.res;

public final class StyleResourceIds {
  public static final int TextAppearance_Compat_Notification = 0x7f120135;
  public static final int TextAppearance_Compat_Notification_Info = 0x7f120136;
  public static final int TextAppearance_Compat_Notification_Line2 = 0x7f120138;
  public static final int TextAppearance_Compat_Notification_Time = 0x7f12013b;
  public static final int TextAppearance_Compat_Notification_Title = 0x7f12013d;
  public static final int Widget_Compat_NotificationActionContainer = 0x7f1201f0;
  public static final int Widget_Compat_NotificationActionText = 0x7f1201f1;
  /**
   * Assigned in the static block, not inline, so this is not a compile-time constant: other
   * classes read it at run time rather than inlining it, and it cannot be a switch case label.
   */
  public static final int Widget_Support_CoordinatorLayout;

  static {
    Widget_Support_CoordinatorLayout = 0x7f120220;
  }
}
