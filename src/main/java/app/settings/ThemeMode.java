/*
 * The three theme choices carried by the themeMode flow: light, dark and system.
 */
package app.settings;

public enum ThemeMode {
    LIGHT_THEME, DARK_THEME, SYSTEM_THEME;
}
