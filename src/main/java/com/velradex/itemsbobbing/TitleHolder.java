/*
 * Holds one shared, mutable title string, empty until something assigns it.
 */
package com.velradex.itemsbobbing;

public class TitleHolder {
    public static String currentTitle = "";
}
