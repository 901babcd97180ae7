/*
 * Keeps order-search keywords in one SQLite table through a static helper bound to the SDK's
 * application context. Each keyword is a row with an autoincrement id, and reads sort by id
 * descending, so the row inserted last comes first. Every public method and database() are
 * synchronized on the class, so saves, reads and clears never interleave. A save deletes equal
 * rows and inserts the word anew in one transaction, which moves a repeated keyword to the front.
 */
package com.weltetia.common.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.weltetia.common.entity.show.OrderSearchHistory;
import com.weltetia.jdsdk.JdSdk;

import java.util.ArrayList;

/**
 * The keywords searched in the order search, kept in SQLite: a keyword searched again moves to
 * the front instead of being listed twice.
 */
public class OrderSearchHistoryTable {

    private static final String DATABASE = "order_search_history.db";
    private static final String TABLE = "order_search_history";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_WORD = "word";

    /**
     * The helper and the context it was made for; database() replaces both when the current
     * context is a different object.
     */
    private static Helper helper;
    private static Context helperContext;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1; onUpgrade does nothing, so raising the version would keep the old
            // table as it is.
            super(context, DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT never reuses ids, even after deletes, so the newest word always has
            // the largest id.
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_WORD + " TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The database of the current application context (a new context gets its own helper). */
    private static synchronized SQLiteDatabase database() {
        Context context = JdSdk.getInstance().getApplicationContext();
        if (helper == null || helperContext != context) {
            helper = new Helper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }

    /** Saves the keyword as the newest one; blank keywords are not kept. */
    public static synchronized void saveSearchHistory(String word) {
        // Whitespace-only words are rejected, but the word itself is stored untrimmed, so " shoe"
        // and "shoe" become separate rows.
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(word.trim())) {
            return;
        }
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            // Exact match (SQLite's default binary comparison); for example, with a(1), b(2)
            // stored, saving "a" deletes row 1 and inserts row 3, and the list reads a, b.
            db.delete(TABLE, COLUMN_WORD + " = ?", new String[]{word});
            ContentValues values = new ContentValues();
            values.put(COLUMN_WORD, word);
            db.insert(TABLE, null, values);
            // Without this mark, endTransaction rolls back both the delete and the insert.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** All saved keywords, newest first. */
    public static synchronized ArrayList<OrderSearchHistory> getAllSearchHistory() {
        ArrayList<OrderSearchHistory> list = new ArrayList<OrderSearchHistory>();
        // The cursor is closed even if reading fails; column 0 is the word because it is the only
        // projected column.
        try (Cursor cursor = database().query(TABLE, new String[]{COLUMN_WORD}, null, null, null, null, COLUMN_ID + " DESC")) {
            while (cursor.moveToNext()) {
                list.add(new OrderSearchHistory(cursor.getString(0)));
            }
        }
        return list;
    }

    public static synchronized void deleteAllHistory() {
        // A null where clause deletes every row; new ids still continue above the old highest one.
        database().delete(TABLE, null, null);
    }
}
