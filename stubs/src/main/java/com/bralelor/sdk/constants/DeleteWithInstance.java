package com.bralelor.sdk.constants;

/**
 * Stand-in for the platform SDK's DeleteWithInstance, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public enum DeleteWithInstance {
    YES, NO
}
