package base.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * Labels as the Settings app itself shows them, so they match its screens in every language.
 */
public class TextHelper {
    public static final String SETTINGS_PACKAGE = "com.android.settings";

    /**
     * Settings' own string with this resource name, or null when Settings is missing or has none.
     */
    public static String lookup(Context context, String name) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(SETTINGS_PACKAGE);
            int id = resources.getIdentifier(name, "string", SETTINGS_PACKAGE);
            if (id != 0) {
                return resources.getString(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Settings' own string with this resource name, falling back to the app's string fallbackRes.
     */
    public static String getSettingsString(Context context, String name, int fallbackRes) {
        String text = lookup(context, name);
        if (TextUtils.isEmpty(text)) {
            return context.getString(fallbackRes);
        }
        return text;
    }
}
