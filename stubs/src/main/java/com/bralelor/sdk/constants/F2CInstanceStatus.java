package com.bralelor.sdk.constants;

/**
 * Stand-in for the platform SDK's F2CInstanceStatus, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public enum F2CInstanceStatus {
    Running, Stopped, Unknown
}
