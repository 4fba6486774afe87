/*
 * Maps cloud instance family codes to descriptions, each obtained by passing an i18n key constant
 * to Translator.toI18nKey, and returns the description for a full flavor name. The static
 * initializer fills the shared map once, when the class loads, so every call to get sees the
 * complete table. get takes the family code from the flavor name and returns the stored
 * description, or an empty string when there is none.
 */
package com.bralelor.qcloudplugin.utils;

import com.bralelor.sdk.util.Translator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FlavorUtil {
    /**
     * Keyed by the exact family code as it appears before the dot in a flavor name. HashMap
     * lookups are case-sensitive, so each key's casing must match the incoming names. After class
     * initialization the map is only read.
     */
    private static Map<String, String> FLAVOR_DESC_MAP = new HashMap<>();
    /**
     * Each constant is the i18n key for one family. It is passed to Translator.toI18nKey in the
     * static block and is not used elsewhere in this class.
     */
    private static final String S5 = "i18n_qcloud_standard_s5";
    private static final String SA1 = "i18n_qcloud_standard_sa1";
    private static final String SA2 = "i18n_qcloud_standard_sa2";
    private static final String S1 = "i18n_qcloud_standard_s1";
    private static final String S2 = "i18n_qcloud_standard_s2";
    private static final String S3 = "i18n_qcloud_standard_s3";
    private static final String S4 = "i18n_qcloud_standard_s4";
    private static final String SN3NE = "i18n_qcloud_standard_network_optimization_sn3ne";
    private static final String S5SE = "i18n_qcloud_standard_network_optimization_s5se";
    private static final String M5 = "i18n_qcloud_memory_m5";
    private static final String M1 = "i18n_qcloud_memory_m1";
    private static final String M3 = "i18n_qcloud_memory_m3";
    private static final String M2 = "i18n_qcloud_memory_m2";
    private static final String M4 = "i18n_qcloud_memory_m4";
    private static final String C3 = "i18n_qcloud_computational_c3";
    private static final String C2 = "i18n_qcloud_computational_c2";
    private static final String CN3 = "i18n_qcloud_computer_network_cn3";
    private static final String C4 = "i18n_qcloud_computational_c4";
    private static final String GN7 = "i18n_qcloud_gpu_computational_gn7";
    private static final String GN6S = "i18n_qcloud_gpu_computational_gn6s";
    private static final String GN8 = "i18n_qcloud_gpu_computational_gn8";
    private static final String GN10X = "i18n_qcloud_gpu_computational_gn10x";
    private static final String GN10XP = "i18n_qcloud_gpu_computational_gn10xp";
    private static final String GT4 = "i18n_qcloud_gpu_computational_gt4";
    private static final String GN6 = "i18n_qcloud_gpu_computational_gn6";
    private static final String GN2 = "i18n_qcloud_gpu_computational_gn2";
    private static final String D2 = "i18n_qcloud_d2";
    private static final String D1 = "i18n_qcloud_d1";
    private static final String D3 = "i18n_qcloud_d3";
    private static final String IT5 = "i18n_qcloud_it5";
    private static final String IT3 = "i18n_qcloud_it3";
    private static final String FX4 = "i18n_qcloud_fx4";
    private static final String BMS4 = "i18n_qcloud_bms4";
    private static final String BMD2 = "i18n_qcloud_bmd2";
    private static final String BMD3S = "i18n_qcloud_bmd3s";
    private static final String BMG5V = "i18n_qcloud_bmg5v";
    private static final String BMI5 = "i18n_qcloud_bmi5";
    private static final String BMG5T = "i18n_qcloud_bmg5t";

    static {
       // The map stores Translator's result for each key, not the raw key. These values are fixed
       // at class load.
       FLAVOR_DESC_MAP.put("S5", Translator.toI18nKey(S5));
       FLAVOR_DESC_MAP.put("SA1", Translator.toI18nKey(SA1));
       FLAVOR_DESC_MAP.put("SA2", Translator.toI18nKey(SA2));
       FLAVOR_DESC_MAP.put("S1", Translator.toI18nKey(S1));
       FLAVOR_DESC_MAP.put("S2", Translator.toI18nKey(S2));
       FLAVOR_DESC_MAP.put("S3", Translator.toI18nKey(S3));
       FLAVOR_DESC_MAP.put("S4", Translator.toI18nKey(S4));
       // Some keys use mixed case, such as "SN3ne", "GN10Xp" and "BMD3s". A name like
       // "SN3NE.MEDIUM4" would not match "SN3ne" and would resolve to an empty string.
       FLAVOR_DESC_MAP.put("SN3ne", Translator.toI18nKey(SN3NE));
       FLAVOR_DESC_MAP.put("S5se", Translator.toI18nKey(S5SE));
       FLAVOR_DESC_MAP.put("M5", Translator.toI18nKey(M5));
       FLAVOR_DESC_MAP.put("M1", Translator.toI18nKey(M1));
       FLAVOR_DESC_MAP.put("M3", Translator.toI18nKey(M3));
       FLAVOR_DESC_MAP.put("M2", Translator.toI18nKey(M2));
       FLAVOR_DESC_MAP.put("M4", Translator.toI18nKey(M4));
       FLAVOR_DESC_MAP.put("C3", Translator.toI18nKey(C3));
       FLAVOR_DESC_MAP.put("C2", Translator.toI18nKey(C2));
       FLAVOR_DESC_MAP.put("CN3", Translator.toI18nKey(CN3));
       FLAVOR_DESC_MAP.put("C4", Translator.toI18nKey(C4));
       FLAVOR_DESC_MAP.put("GN7", Translator.toI18nKey(GN7));
       FLAVOR_DESC_MAP.put("GN6S", Translator.toI18nKey(GN6S));
       FLAVOR_DESC_MAP.put("GN8", Translator.toI18nKey(GN8));
       FLAVOR_DESC_MAP.put("GN10X", Translator.toI18nKey(GN10X));
       FLAVOR_DESC_MAP.put("GN10Xp", Translator.toI18nKey(GN10XP));
       FLAVOR_DESC_MAP.put("GT4", Translator.toI18nKey(GT4));
       FLAVOR_DESC_MAP.put("GN6", Translator.toI18nKey(GN6));
       FLAVOR_DESC_MAP.put("GN2", Translator.toI18nKey(GN2));
       FLAVOR_DESC_MAP.put("D2", Translator.toI18nKey(D2));
       FLAVOR_DESC_MAP.put("D1", Translator.toI18nKey(D1));
       FLAVOR_DESC_MAP.put("D3", Translator.toI18nKey(D3));
       FLAVOR_DESC_MAP.put("IT5", Translator.toI18nKey(IT5));
       FLAVOR_DESC_MAP.put("IT3", Translator.toI18nKey(IT3));
       FLAVOR_DESC_MAP.put("FX4", Translator.toI18nKey(FX4));
       FLAVOR_DESC_MAP.put("BMS4", Translator.toI18nKey(BMS4));
       FLAVOR_DESC_MAP.put("BMD2", Translator.toI18nKey(BMD2));
       FLAVOR_DESC_MAP.put("BMD3s", Translator.toI18nKey(BMD3S));
       FLAVOR_DESC_MAP.put("BMG5v", Translator.toI18nKey(BMG5V));
       FLAVOR_DESC_MAP.put("BMI5", Translator.toI18nKey(BMI5));
       FLAVOR_DESC_MAP.put("BMG5t", Translator.toI18nKey(BMG5T));
    }

    // Looks up the description by the family prefix before the first '.' (e.g. "S5" in "S5.LARGE8").
    public static String get(String name) {
        // A null name throws NullPointerException here. Only names that contain a dot are looked
        // up at all.
        if (name.contains(".")) {
            // indexOf finds the first dot, so "GN10Xp.2XLARGE40" gives "GN10Xp", and "A.B.C" gives
            // "A". A name that starts with a dot gives an empty prefix, which has no entry.
            String flavorPrefix = name.substring(0, name.indexOf("."));
            // StringUtils.isBlank treats null, empty and whitespace-only values alike. An unknown
            // prefix, or a key mapped to a blank value, therefore returns "" rather than null.
            // Callers can rely on a non-null result for any non-null name.
            return StringUtils.isBlank(FLAVOR_DESC_MAP.get(flavorPrefix)) ? "" :  FLAVOR_DESC_MAP.get(flavorPrefix);
        } else {
            // A bare family code with no dot, such as "S5", also lands here and returns "", even
            // though "S5" is a key in the map.
            return "";
        }
    }
}
