/*
 * Turns timestamps into short relative labels such as "2 hrs ago" and reformats server date
 * strings. toDuration walks the unit table from years down to seconds and uses the first unit that
 * fits at least once. The utc helpers parse the input with a caller pattern and round-trip it
 * through a minute-precision format, then produce either a relative label or display text. The
 * flag "h" reads the input as UTC via Asia/Kolkata, "s" uses the device zone, and any other flag
 * gives an empty string.
 */
package rs.quamenia.krchoksey.screen.utility;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

    private static String TAG = "utility.TimeUtil";
    private static Calendar calToday = Calendar.getInstance();

    /**
     * Unit lengths in milliseconds, largest first, matched by index with timesString; a month
     * counts as 30 days and a year as 365.
     */
    public final static List<Long> times = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(7),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1)
    );
    public final static List<String> timesString = Arrays.asList(
            "yr", "mo", "wk", "day", "hr", "min", "sec"
    );

    public static CharSequence getRelativeTime(long date) {

        // The absolute gap is used, so a future time also reads as "ago".
        long relativeDate = Math.abs(System.currentTimeMillis() - date);

        return toDuration(relativeDate);
    }

    /**
     * Example: 7,500,000 ms is 0 of every unit down to days, but 2 hours of 3,600,000 ms, so the
     * loop stops with "2 hrs ago"; anything under 1000 ms matches no unit and gives "now".
     */
    private static String toDuration(long duration) {

        StringBuffer res = new StringBuffer();
        for (int i = 0; i < TimeUtil.times.size(); i++) {
            Long current = TimeUtil.times.get(i);
            long count = duration / current;
            if (count > 0) {
                // count above 1 adds the plural "s", so 1 gives "1 day ago" and 2 gives "2 days
                // ago".
                res.append(count).append(" ").append(TimeUtil.timesString.get(i)).append(count > 1 ? "s" : "").append(" ago");
                break;
            }
        }
        if ("".equals(res.toString()))
            return "now";
        else
            return res.toString();
    }

    public static String utcFormatter(String date, String dateFormatter, String flag) {


        // Formatters are made per call, so no SimpleDateFormat state is shared between callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatter);
        // This intermediate pattern drops seconds, so the round trip truncates the time to the
        // minute.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MM yyyy HH:mm");
        // With "h" the input is read as UTC and written as Asia/Kolkata text, and the second parse
        // reads it back in the same zone, so the instant is kept apart from the dropped seconds.
        if (flag.equals("h")) {

            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            Date dat = new Date();
            try {
                String text = formatter.format(simpleDateFormat.parse(date));
                dat = formatter.parse(text);
                return getRelativeTime(dat.getTime()).toString();
            } catch (Exception e) {
                // On a parse failure the "h" path skips the "s" block and returns the empty string
                // at the end.
                e.printStackTrace();
            }
        }

        // With "s" both formatters use the device's default zone.
        if (flag.equals("s")) {
            Date dat = new Date();
            try {
                String text = formatter.format(simpleDateFormat.parse(date));
                dat = formatter.parse(text);
                return getRelativeTime(dat.getTime()).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        return "";
    }


    /**
     * Follows the same parse and round-trip steps as utcFormatter, but returns display text
     * instead of a relative label.
     */
    public static String utcFormatterTimeDate(String date, String dateFormatter, String flag) {


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatter);
        SimpleDateFormat formatter = new SimpleDateFormat("dd MM yyyy HH:mm");
        String form_s = "dd/MM/yyyy hh:mm:ss aa";
        if (flag.equals("h")) {

            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            Date dat = new Date();
            try {
                String text = formatter.format(simpleDateFormat.parse(date));
                dat = formatter.parse(text);
                // The display formatter has no zone set, so the time is shown in the device's
                // default zone.
                form_s = "dd-MMM-yy hh:mm a";
                return new SimpleDateFormat(form_s).format(dat.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (flag.equals("s")) {
            Date dat = new Date();
            try {
                String text = formatter.format(simpleDateFormat.parse(date));
                dat = formatter.parse(text);
                // Seconds always show as 00 here, because the intermediate format dropped them.
                form_s = "dd/MM/yyyy hh:mm:ss aa";
                return new SimpleDateFormat(form_s).format(dat.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        return "";
    }

}
