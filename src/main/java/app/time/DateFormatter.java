package app.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import logging.Logger;
import text.StringDecoder;

/**
 * Date and time formatting utility with timezone support.
 * Provides various date/time format methods for different display contexts.
 */
public class DateFormatter {

    public static DateFormatter instance = null;

    // Formatter holder for all SimpleDateFormat instances
    public Formatters formatterHolder = null;

    // Current timezone ID
    public String timeZoneId = "";

    /**
     * Constructor - initializes formatter holder.
     */
    public DateFormatter() {
        formatterHolder = new Formatters();
    }

    /**
     * Get singleton instance.
     * @return DateFormatter instance
     */
    public static DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance;
    }

    /**
     * Get current timezone ID.
     * @return Timezone ID string
     */
    public String getTimeZoneId() {
        String prefix = StringDecoder.decode("", "");
        Logger.debug(prefix + timeZoneId);
        return timeZoneId;
    }

    /**
     * Build the timezone ID from an offset.
     * @param offsetMinutes Timezone offset; non-negative values get an extra sign part
     */
    public void setZoneOffset(int offsetMinutes) {
        String prefix = StringDecoder.decode("", "");
        if (offsetMinutes >= 0) {
            String positivePrefix = StringDecoder.decode("", "");
            timeZoneId = prefix + positivePrefix + offsetMinutes;
        } else {
            timeZoneId = prefix + offsetMinutes;
        }
        String logMsg = StringDecoder.decode("", "");
        Logger.debug(logMsg + timeZoneId);
    }

    /**
     * Update timezone and refresh formatters.
     * @param offsetMinutes Timezone offset
     */
    public void updateZoneOffset(int offsetMinutes) {
        String logMsg = StringDecoder.decode("", "");
        Logger.debug(logMsg + offsetMinutes);
        formatterHolder.refreshFormatters(offsetMinutes);
    }

    /**
     * Update timezone and refresh formatters without logging the offset.
     * @param offsetMinutes Timezone offset
     */
    public void applyZoneOffset(int offsetMinutes) {
        formatterHolder.refreshFormatters(offsetMinutes);
    }

    /**
     * Format a millisecond timestamp with the date-time formatter.
     * @param timestampMs Timestamp in milliseconds
     * @return Formatted string
     */
    public String formatFullDate(long timestampMs) {
        return formatDateTime(new Date(timestampMs));
    }

    /**
     * Format a millisecond timestamp with the time formatter.
     * @param timestampMs Timestamp in milliseconds
     * @return Formatted string
     */
    public String formatMonthDay(long timestampMs) {
        return formatDateMd(new Date(timestampMs));
    }

    /**
     * Format a timestamp in seconds with the year-month formatter.
     * @param timestampSeconds Unix timestamp in seconds
     * @return Formatted string
     */
    public String formatTimeShort(int timestampSeconds) {
        return formatYearMonth(new Date(timestampSeconds * 1000L));
    }

    /**
     * Format a timestamp in seconds with the time formatter.
     * @param timestampSeconds Unix timestamp in seconds
     * @return Formatted string
     */
    public String formatDayTime(long timestampSeconds) {
        return formatDateMd(new Date(timestampSeconds * 1000));
    }

    /**
     * Format a timestamp in seconds with the full date formatter.
     * @param timestampSeconds Unix timestamp in seconds
     * @return Formatted string
     */
    public String formatWeekday(long timestampSeconds) {
        return formatShortDate(new Date(timestampSeconds * 1000));
    }

    /**
     * Format a timestamp in seconds with the date formatter.
     * @param timestampSeconds Unix timestamp in seconds
     * @return Formatted string
     */
    public String formatHourMinute(long timestampSeconds) {
        return formatTimeHm(new Date(timestampSeconds * 1000));
    }

    /**
     * Format a timestamp in seconds with the short date formatter.
     * @param timestampSeconds Unix timestamp in seconds
     * @return Formatted string
     */
    public String formatDateOnly(int timestampSeconds) {
        return formatterHolder.shortDateFormat.format(new Date(timestampSeconds * 1000L));
    }

    /**
     * Format a timestamp in seconds with the hour-minute formatter.
     * @param timestampSeconds Unix timestamp in seconds
     * @return Formatted string
     */
    public String formatTimeOnly(int timestampSeconds) {
        return formatterHolder.hourMinuteFormat.format(new Date(timestampSeconds * 1000L));
    }

    /**
     * Format a timestamp in seconds with the date-time formatter.
     * @param timestampSeconds Unix timestamp in seconds
     * @return Formatted string
     */
    public String formatDateTimeLong(long timestampSeconds) {
        return formatterHolder.dateTimeFormat.format(new Date(timestampSeconds * 1000));
    }

    public String format(int timestampSeconds) {
        return formatDateTimeLong(timestampSeconds);
    }

    /**
     * Format Date with the date-time formatter.
     * @param date Date object
     * @return Formatted string
     */
    public String formatDateTime(Date date) {
        return formatterHolder.dateTimeFormat.format(date);
    }

    /**
     * Format Date with the time formatter.
     * @param date Date object
     * @return Formatted string
     */
    public String formatDateMd(Date date) {
        return formatterHolder.timeFormat.format(date);
    }

    /**
     * Format Date with the year-month formatter.
     * @param date Date object
     * @return Formatted string
     */
    public String formatYearMonth(Date date) {
        return formatterHolder.yearMonthFormat.format(date);
    }

    /**
     * Format Date with the full date formatter.
     * @param date Date object
     * @return Formatted string
     */
    public String formatShortDate(Date date) {
        return formatterHolder.fullDateFormat.format(date);
    }

    /**
     * Format Date with the date formatter.
     * @param date Date object
     * @return Formatted string
     */
    public String formatTimeHm(Date date) {
        return formatterHolder.dateFormat.format(date);
    }

    /**
     * Inner class holding all SimpleDateFormat instances.
     * Centralized management of all date/time format patterns.
     */
    public class Formatters {

        public SimpleDateFormat fullDateFormat = new SimpleDateFormat(
                StringDecoder.decode("", ""));

        public SimpleDateFormat dateFormat = new SimpleDateFormat(
                StringDecoder.decode("", ""));

        public SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
                StringDecoder.decode("", ""));

        public SimpleDateFormat timeFormat = new SimpleDateFormat(
                StringDecoder.decode("", ""));

        public SimpleDateFormat monthDayFormat = new SimpleDateFormat(
                StringDecoder.decode("", ""));

        public SimpleDateFormat yearMonthFormat = new SimpleDateFormat(
                StringDecoder.decode("", ""));

        public SimpleDateFormat weekdayFormat = new SimpleDateFormat(
                StringDecoder.decode("", ""));

        public SimpleDateFormat shortDateFormat = new SimpleDateFormat(
                StringDecoder.decode("", ""));

        public SimpleDateFormat hourMinuteFormat = new SimpleDateFormat(
                StringDecoder.decode("", ""));

        /**
         * Refresh all date formatters with new timezone.
         * @param offsetMinutes Timezone offset
         */
        public void refreshFormatters(int offsetMinutes) {
            // Update timezone ID
            setZoneOffset(offsetMinutes);

            String logMsg = StringDecoder.decode("", "");
            Logger.debug(logMsg + timeZoneId);

            // Create new timezone
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
            TimeZone.setDefault(timeZone);

            // Apply timezone to all formatters
            fullDateFormat.setTimeZone(timeZone);
            dateFormat.setTimeZone(timeZone);
            dateTimeFormat.setTimeZone(timeZone);
            timeFormat.setTimeZone(timeZone);
            monthDayFormat.setTimeZone(timeZone);
            yearMonthFormat.setTimeZone(timeZone);
            weekdayFormat.setTimeZone(timeZone);
            shortDateFormat.setTimeZone(timeZone);
            hourMinuteFormat.setTimeZone(timeZone);
        }
    }
}
