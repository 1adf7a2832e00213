/*
 * Keeps four global text fields for a menu, each holding a placeholder until setMenuText replaces
 * all four together; the getters read the current values.
 */
package com.velradex.itemsbobbing.gui;

public class MenuTextHolder {
    private static String name = "Default Name";
    private static String gender = "Default Gender";
    private static String description = "Default Description";
    private static String rumors = "Default Rumors";

    /**
     * Each argument is stored as given, null included.
     */
    public static void setMenuText(String name, String gender, String description, String rumors) {
        MenuTextHolder.name = name;
        MenuTextHolder.gender = gender;
        MenuTextHolder.description = description;
        MenuTextHolder.rumors = rumors;
    }

    public static String getName() {
        return name;
    }

    public static String getGender() {
        return gender;
    }

    public static String getDescription() {
        return description;
    }

    public static String getRumors() {
        return rumors;
    }
}
