/*
 * Formats epoch milliseconds as text, in a pattern the caller gives and the device's default
 * locale, through one shared instance created on first use.
 */
package com.Syrator.PhotoArtStudio.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    private static DateFormatter instance;

    private DateFormatter() {
    }

    public static DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }

        return instance;
    }

    /**
     * The time in the SimpleDateFormat pattern, e.g. "dd MMM yyyy" gives "17 Dec 2026".
     */
    public String formatDate(long millis, String pattern) {
        // A new formatter each call, so no SimpleDateFormat is shared between calls; month and day
        // names follow the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
