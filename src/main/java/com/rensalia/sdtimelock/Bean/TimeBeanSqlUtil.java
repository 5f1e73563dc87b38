/*
 * Keeps the timed locks in a one-table SQLite database behind a singleton. initDbHelp must run
 * before add, delByID or searchAll, because they all use the helper it creates. Each row holds the
 * time text, a time_long number, a remark and enable as 0 or 1. searchAll returns the rows sorted
 * by the time text, which for zero-padded "HH:mm:ss" is the order of the day.
 */
package com.rensalia.sdtimelock.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the timed locks in SQLite, one row per TimeBean.
 */
public class TimeBeanSqlUtil {
    private static final TimeBeanSqlUtil ourInstance = new TimeBeanSqlUtil();
    private SQLiteOpenHelper mHelper;

    public static TimeBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context context) {
        // startInit runs again on every start; the helper it replaces closes its connection.
        if (mHelper != null) mHelper.close();
        // Uses the application context so the helper never holds on to an Activity.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), "time_bean.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The column order matters: searchAll reads columns by position 0 to 4.
                db.execSQL("CREATE TABLE time_bean (id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, time_long INTEGER, remark TEXT, enable INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Inserts a bean without id and gives it the new id; replaces the stored row of a bean with one.
     */
    public void add(TimeBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("time", bean.getTime());
        values.put("time_long", bean.getTimeLong());
        values.put("remark", bean.getRemark());
        values.put("enable", bean.getEnable() ? 1 : 0);
        // The returned row id, or -1 if the insert fails, is written back into the bean as its id.
        long id = mHelper.getWritableDatabase().insertWithOnConflict("time_bean", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        bean.setId(id);
    }

    public void delByID(String time) {
        // Matches on the time text, not the id, so every row with that exact time is deleted. A
        // time that no row has deletes nothing.
        mHelper.getWritableDatabase().delete("time_bean", "time = ?", new String[]{time});
    }

    public List<TimeBean> searchAll() {
        List<TimeBean> list = new ArrayList<>();
        // Sorted by the time column as text, so "08:00:00" comes before "21:30:00".
        Cursor cursor = mHelper.getReadableDatabase().query("time_bean", null, null, null, null, null, "time");
        while (cursor.moveToNext()) {
            // Indexes follow the CREATE TABLE order: id, time, time_long, remark, enable. enable
            // is true only for a stored 1.
            list.add(new TimeBean(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3), cursor.getInt(4) == 1));
        }
        cursor.close();
        return list;
    }
}
