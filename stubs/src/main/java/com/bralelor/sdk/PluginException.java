package com.bralelor.sdk;

/**
 * Stand-in for the platform SDK's PluginException, written for this plug-in's build and tests: only
 * the members the plug-in calls.
 */
public class PluginException extends Exception {
    public PluginException(String message) {
        super(message);
    }

    public PluginException(Throwable cause) {
        super(cause);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
