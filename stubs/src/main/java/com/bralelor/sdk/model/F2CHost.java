package com.bralelor.sdk.model;

/**
 * Stand-in for the platform SDK's F2CHost, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public class F2CHost {
}
