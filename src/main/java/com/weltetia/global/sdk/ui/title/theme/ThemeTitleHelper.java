package com.weltetia.global.sdk.ui.title.theme;

import com.weltetia.app.util.image.JDDisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Title themes per module (a background image and a LIGHT or DARK colour style). Themes come from
 * the app's theme service, which this module does not include, so no theme is in effect and every
 * title keeps its default look. Screens still register for theme changes here.
 */
public class ThemeTitleHelper {

    private static final List<IThemeChangeListener> LISTENERS = new ArrayList<>();

    /**
     * Whether title themes are switched on at all.
     */
    public static boolean isOpen() {
        return false;
    }

    public static boolean isThemeTitleEffected(String moduleId) {
        return false;
    }

    /**
     * Background image URL of the module's theme, or null without a theme.
     */
    public static String getTitleBgUrl(String moduleId) {
        return null;
    }

    /**
     * "LIGHT" or "DARK" for the module's theme, or null without a theme.
     */
    public static String getThemeTitleColorStyle(String moduleId) {
        return null;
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
