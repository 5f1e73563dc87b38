package com.rensalia.sdtimelock.Util;

public class MathUtils {
    /**
     * The whole number in the text ("90" and "90.5" give 90); empty or bad text gives 0.
     */
    public static int parseInt(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
