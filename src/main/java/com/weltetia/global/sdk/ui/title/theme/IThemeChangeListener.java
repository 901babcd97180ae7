package com.weltetia.global.sdk.ui.title.theme;

/**
 * Told when the title theme of a module changes.
 */
public interface IThemeChangeListener {

    void onThemeChange(boolean isLightTheme, String moduleId);
}
