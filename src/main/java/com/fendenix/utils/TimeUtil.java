package com.fendenix.utils;

import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期的解析、格式化与比较。服务器的时间有 "/Date(毫秒)/"、"2015-03-04T12:30:00"、
 * "2015-03-04 12:30:00"、"2015-03-04" 等写法，都可解析。
 */
public class TimeUtil
{
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static final Pattern DOTNET_DATE = Pattern.compile("/?Date\\((-?\\d+)[^)]*\\)/?");

    private static final String[] SERVER_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd" };

    /**
     * 毫秒时间按 format 格式化
     */
    public static String formatDate(long millis, String format)
    {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 服务器时间按 format 格式化；解析不了时返回空串
     */
    public static String formatDate(String date, String format)
    {
        Date d = parse(date);
        return d == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(d);
    }

    /**
     * 按 inFormat 解析（不符时按服务器的写法解析），再按 outFormat 格式化；解析不了时返回空串
     */
    public static String formatDate(String date, String inFormat, String outFormat)
    {
        Date d = parse(date, inFormat);
        if (d == null)
        {
            d = parse(date);
        }
        return d == null ? "" : new SimpleDateFormat(outFormat, Locale.getDefault()).format(d);
    }

    /**
     * 服务器时间格式化为 yyyy-MM-dd；解析不了时返回空串
     */
    public static String formatDate(String date)
    {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * 按 format 解析（不符时按服务器的写法解析）；解析不了时返回 null
     */
    public static Date strToDate(String date, String format)
    {
        Date d = parse(date, format);
        return d != null ? d : parse(date);
    }

    /**
     * first 是否晚于 second
     */
    public static boolean compareDate(Date first, Date second)
    {
        return first != null && second != null && first.after(second);
    }

    /**
     * 日期 first 是否早于日期 second（只比较年月日）
     */
    public static boolean compareDate(String first, String second)
    {
        Date a = parse(first);
        Date b = parse(second);
        return a != null && b != null && dayOf(a.getTime()) < dayOf(b.getTime());
    }

    /**
     * 选择器上的日期是否不晚于 calendar 的日期（只比较年月日）
     */
    public static boolean compareDate(DatePicker picker, Calendar calendar)
    {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        Calendar limit = Calendar.getInstance();
        limit.clear();
        limit.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return !chosen.after(limit);
    }

    /**
     * 两个毫秒时间相隔的天数（按日历日计，end 晚于 start 时为正）
     */
    public static long compareDifference(long start, long end)
    {
        return dayOf(end) - dayOf(start);
    }

    /**
     * 选择器上的日期，如 "2015-03-04"；给了时间选择器时再加时间，如 "2015-03-04 09:05"
     */
    public static String getTimeStrFromDatePicker(DatePicker date, TimePicker time)
    {
        String day = String.format(Locale.getDefault(), "%04d-%02d-%02d", date.getYear(), date.getMonth() + 1,
                date.getDayOfMonth());
        if (time == null)
        {
            return day;
        }
        return day + String.format(Locale.getDefault(), " %02d:%02d", time.getCurrentHour(), time.getCurrentMinute());
    }

    /**
     * 本地时区下的日序号
     */
    private static long dayOf(long millis)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return (millis + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / DAY;
    }

    private static Date parse(String date, String format)
    {
        if (date == null || format == null)
        {
            return null;
        }
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            sdf.setLenient(false);
            return sdf.parse(date.trim());
        }
        catch (ParseException e)
        {
            return null;
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    private static Date parse(String date)
    {
        if (date == null)
        {
            return null;
        }
        Matcher m = DOTNET_DATE.matcher(date.trim());
        if (m.matches())
        {
            return new Date(Long.parseLong(m.group(1)));
        }
        for (String format : SERVER_FORMATS)
        {
            Date d = parse(date, format);
            if (d != null)
            {
                return d;
            }
        }
        return null;
    }
}
