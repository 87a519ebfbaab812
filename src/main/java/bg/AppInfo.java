package bg;

/**
 * One promoted app: its name, its logo's uri and the link that opens it.
 */
public class AppInfo {

    private String app_name;
    private String app_logo;
    private String app_link;

    /**
     * Values are kept as given; StartActivity fills them from the app_name, app_logo and app_link
     * keys.
     */
    public AppInfo(String app_name, String app_logo, String app_link) {
        this.app_name = app_name;
        this.app_logo = app_logo;
        this.app_link = app_link;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public String getApp_link() {
        return app_link;
    }
}
