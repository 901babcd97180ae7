// Stand-in for the app's title theme service (outside this module): the theme of a module is read from
// the settings (assets/config.properties, a System property overrides): theme_<moduleId>_style (LIGHT
// or DARK) and theme_<moduleId>_bg (the URL of its background image). None is set by default.
package com.weltetia.global.sdk.ui.title.theme;

import android.text.TextUtils;

import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.config.Configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Title themes per module (a background image and a LIGHT or DARK colour style). Screens register
 * here for theme changes; the settings do not change while the app runs.
 */
public class ThemeTitleHelper {

    private static final List<IThemeChangeListener> LISTENERS = new ArrayList<>();

    /**
     * Whether title themes are switched on at all: some module has a theme.
     */
    public static boolean isOpen() {
        Properties settings = new Properties();
        try (InputStream in = JdSdk.getInstance().getApplicationContext().getAssets().open("config.properties")) {
            settings.load(in);
        } catch (IOException e) {
            // no settings file: the System properties alone
        }
        settings.putAll(System.getProperties());
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("theme_") && key.endsWith("_style") && !settings.getProperty(key).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isThemeTitleEffected(String moduleId) {
        return !TextUtils.isEmpty(getThemeTitleColorStyle(moduleId));
    }

    /**
     * Background image URL of the module's theme, or null without a theme.
     */
    public static String getTitleBgUrl(String moduleId) {
        return isThemeTitleEffected(moduleId) ? Configuration.getSetting("theme_" + moduleId + "_bg") : null;
    }

    /**
     * "LIGHT" or "DARK" for the module's theme, or null without a theme.
     */
    public static String getThemeTitleColorStyle(String moduleId) {
        String style = Configuration.getSetting("theme_" + moduleId + "_style");
        return TextUtils.isEmpty(style) ? null : style;
    }

    public static JDDisplayImageOptions getDefaultOptions(String moduleId) {
        return JDDisplayImageOptions.createSimple();
    }

    public static void setThemeTitleChangeListener(String moduleId, IThemeChangeListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeThemeTitleChangeListener(IThemeChangeListener listener) {
        LISTENERS.remove(listener);
    }
}
