/*
 * Mutable static settings that UnifiedInsertAd reads each time it shows its image ad.
 */
package com.example.testdemo.vivo;

public class AdConfig {
    public static boolean isShowBtnClose = true;
    public static int lastShowNum = 1;
    public static float btnArea = 1f;
    public static float showProbability = 1f;
}
