/*
 * Picks a short, locale-default date format, adding the time only when the template mentions
 * hours; e.g. "dd/MM HH:mm" gives date and time, "dd/MM" gives the date only.
 */
package com.bravonia.spconsumer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatHelper {
    public static DateFormat getBestFormat(String dateTemplate) {
        if (dateTemplate.contains("h") || dateTemplate.contains("H")) {
            return SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        } else {
            return SimpleDateFormat.getDateInstance(DateFormat.SHORT);
        }
    }

    public static String formatBest(Date date, String dateTemplate) {
        return getBestFormat(dateTemplate).format(date);
    }
}
