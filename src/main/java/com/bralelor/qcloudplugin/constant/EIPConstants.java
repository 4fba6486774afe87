/*
 * Enum of three fixed states, ACTIVE, UNKNOWN and DOWN, compared by identity.
 */
package com.bralelor.qcloudplugin.constant;

public enum  EIPConstants {
    ACTIVE,
    UNKNOWN,
    DOWN
}
