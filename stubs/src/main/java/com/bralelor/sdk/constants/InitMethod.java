package com.bralelor.sdk.constants;

/**
 * Stand-in for the platform SDK's InitMethod, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public enum InitMethod {
    ALLOCATE_IP, SET_PASSWORD, SET_HOSTNAME, ADD_DOMAIN
}
