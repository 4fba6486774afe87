package com.bralelor.sdk.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the platform SDK's Translator, written for this plug-in's build and tests: it reads
 * the text of a key from the plug-in's i18n texts (i18n/messages.properties on the class path).
 */
public class Translator {
    public static String toI18nKey(String key) {
        try {
            return ResourceBundle.getBundle("i18n.messages").getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
