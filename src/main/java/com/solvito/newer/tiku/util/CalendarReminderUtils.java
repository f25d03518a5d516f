/*
 * Writes repeating reminder events through the Android calendar provider. addCalendarEvent first
 * finds or creates a local calendar under ACCOUNT_NAME, then inserts an event in it and a reminder
 * tied to that event's id, and deleteCalendarEvent removes events by title. The provider needs the
 * calendar read and write permissions granted before any of these calls, and the class keeps no
 * state, so each call queries the provider again.
 */
package com.solvito.newer.tiku.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import java.util.TimeZone;

/** Daily reminders in the phone's calendar (the calendar provider), in a local calendar of the app's. */
public class CalendarReminderUtils {

    /**
     * Used as the calendar's name, account name and owner, and as the key calendarId searches on,
     * so a new value makes a second calendar beside the old one.
     */
    private static final String ACCOUNT_NAME = "wantiku";

    /** The app's calendar, made on first use; -1 if the provider refuses it. */
    private static long calendarId(ContentResolver cr) {
        // A calendar found here is reused, so later calls share the first one made.
        Cursor c = cr.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.ACCOUNT_NAME + "=?", new String[]{ACCOUNT_NAME}, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getLong(0);
                }
            } finally {
                c.close();
            }
        }
        ContentValues v = new ContentValues();
        v.put(Calendars.NAME, ACCOUNT_NAME);
        v.put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        v.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        v.put(Calendars.CALENDAR_DISPLAY_NAME, "万题库");
        v.put(Calendars.VISIBLE, 1);
        v.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        v.put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        v.put(Calendars.SYNC_EVENTS, 1);
        v.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider lets only a sync adapter insert calendars, so the URI carries
        // CALLER_IS_SYNCADAPTER with the same account name and type as the values.
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri made = cr.insert(uri, v);
        // A refused insert gives -1, which addCalendarEvent takes as no calendar and returns.
        return made == null ? -1 : ContentUris.parseId(made);
    }

    /**
     * Adds an event repeating daily from reminderTime (ms) until the RRULE UNTIL value until, with
     * an alert previousDate days ahead (0: at the time).
     */
    public static void addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate, String until) {
        ContentResolver cr = context.getContentResolver();
        long calendar = calendarId(cr);
        if (calendar < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendar);
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, description);
        event.put(Events.DTSTART, reminderTime);
        // A repeating event takes DURATION rather than DTEND, and each daily occurrence lasts ten
        // minutes.
        event.put(Events.DURATION, "PT10M");
        // A null or empty until repeats daily without end; otherwise until is appended unchanged,
        // so it must already be in RRULE UNTIL form.
        event.put(Events.RRULE, TextUtils.isEmpty(until) ? "FREQ=DAILY" : "FREQ=DAILY;UNTIL=" + until);
        event.put(Events.HAS_ALARM, 1);
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri added = cr.insert(Events.CONTENT_URI, event);
        if (added == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(added));
        // Minutes before each occurrence; e.g. previousDate 1 gives 1440, a day ahead, and 0
        // alerts at the start.
        reminder.put(Reminders.MINUTES, previousDate * 24 * 60);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        cr.insert(Reminders.CONTENT_URI, reminder);
    }

    /** Deletes the events with this title. */
    public static void deleteCalendarEvent(Context context, String title) {
        // Matches the exact title in every calendar, not only the app's, and removes each match.
        context.getContentResolver().delete(Events.CONTENT_URI, Events.TITLE + "=?", new String[]{title});
    }
}
