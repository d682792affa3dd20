/*
 * Collects fixed integer identifiers under descriptive names, so callers refer to a name instead
 * of a literal.
 */
package app.vendor.play.services.resources;

public final class SignInResources {
    /**
     * These fields have constant initializers, so the Java compiler copies their values into every
     * class that uses them; changing one takes effect only after those classes are recompiled.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230814;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230815;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230816;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230817;
    public static final int common_google_signin_btn_icon_disabled = 2131230818;
    public static final int common_google_signin_btn_icon_light = 2131230819;
    public static final int common_google_signin_btn_icon_light_focused = 2131230820;
    public static final int common_google_signin_btn_icon_light_normal = 2131230821;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230822;
    public static final int common_google_signin_btn_text_dark = 2131230823;
    public static final int common_google_signin_btn_text_dark_focused = 2131230824;
    public static final int common_google_signin_btn_text_dark_normal = 2131230825;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230826;
    public static final int common_google_signin_btn_text_disabled = 2131230827;
    public static final int common_google_signin_btn_text_light = 2131230828;
    public static final int common_google_signin_btn_text_light_focused = 2131230829;
    public static final int common_google_signin_btn_text_light_normal = 2131230830;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230831;
    /**
     * Assigned in the static block instead of an initializer, so this field is not a compile-time
     * constant: users read it at run time once the class loads, and it cannot serve as a switch
     * case label.
     */
    public static final int common_full_open_on_phone;
    public static final int googleg_disabled_color_18 = 2131230855;
    public static final int googleg_standard_color_18 = 2131230856;

    static {
        common_full_open_on_phone = 2131230813;
    }
}
