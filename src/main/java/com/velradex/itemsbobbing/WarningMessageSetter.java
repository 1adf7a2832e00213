/*
 * Declares a single callback that receives a warning message string to apply.
 */
package com.velradex.itemsbobbing;

public interface WarningMessageSetter {
    void setWarningMessage(String message);
}
