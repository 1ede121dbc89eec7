package com.didi.bike.utils;

import android.content.Context;

import com.didi.bike.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats for display: money comes in fen, distances in metres, times in seconds.
 */
public class FormatUtil {

    /**
     * @return the amount in yuan without trailing zeros, e.g. 150 fen gives "1.5"
     */
    public static String getMoney(double fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * @return whole minutes, a started minute counting as one
     */
    public static String getMinute(Context context, int seconds) {
        return context.getString(R.string.bike_format_minute, (seconds + 59) / 60);
    }

    /**
     * @return metres below one kilometre, else kilometres with one decimal
     */
    public static String getDistance(Context context, int metres) {
        if (metres < 1000) {
            return context.getString(R.string.bike_format_meter, String.valueOf(metres));
        }
        return context.getString(R.string.bike_format_kilometer, transferToOneDicmal(metres / 1000f));
    }

    public static String getMile(Context context, float metres) {
        return getDistance(context, (int) metres);
    }

    public static String getBHMile(Context context, int metres) {
        return getDistance(context, metres);
    }

    /**
     * @return "" before any distance is ridden
     */
    public static String getMileOnService(Context context, double metres) {
        return metres <= 0 ? "" : getDistance(context, (int) metres);
    }

    public static String transferToOneDicmal(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    public static String getCurrentFormatTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
