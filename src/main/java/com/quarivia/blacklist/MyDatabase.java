/*
 * Opens block.db through SQLiteAssetHelper, which copies the database shipped in the app's assets
 * on first use, and wraps common queries. Callers pass full SQL strings. The list readers walk the
 * whole cursor and close it in finally, while the single-value readers take only the first row.
 * Rows are keyed by an id column and looked up by a number column, which is how the adapters
 * delete entries.
 */
package com.quarivia.blacklist;

import android.content.Context;
import android.database.Cursor;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "block.db";
    private static final int DATABASE_VERSION = 1;

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns one column from every row, in cursor order; an empty result gives an empty list.
     */
    public List<String> getListOfRow(String query, String columnName) {
        Cursor c = getWritableDatabase().rawQuery(query, null);
        List<String> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                list.add(c.getString(c.getColumnIndex(columnName)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Like getInt and getBlob, this reads the named column of the first row only, so the query is
     * expected to return at least one row.
     */
    public String getString(String query, String columnName) {
        Cursor c = getWritableDatabase().rawQuery(query, null);
        c.moveToFirst();
        String value = c.getString(c.getColumnIndex(columnName));
        c.close();
        return value;
    }

    public int getInt(String query, String columnName) {
        Cursor c = getWritableDatabase().rawQuery(query, null);
        c.moveToFirst();
        int value = c.getInt(c.getColumnIndex(columnName));
        c.close();
        return value;
    }

    public void Querry(String query) {
        getWritableDatabase().execSQL(query);
    }

    public byte[] getBlob(String query, String columnName) {
        Cursor c = getWritableDatabase().rawQuery(query, null);
        c.moveToFirst();
        byte[] value = c.getBlob(c.getColumnIndex(columnName));
        c.close();
        return value;
    }

    /**
     * Counts rows by running the whole query; for example, "select * from call_block" gives the
     * number of blocked entries.
     */
    public int getRowCount(String query) {
        Cursor c = getWritableDatabase().rawQuery(query, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    public int getColumnCount(String query) {
        Cursor c = getWritableDatabase().rawQuery(query, null);
        int count = c.getColumnCount();
        c.close();
        return count;
    }

    /**
     * Finds the first row whose number equals title, which is bound as a parameter, and returns
     * that row's first column. deleteMethod then uses this value as the id, and the table must
     * contain a matching row.
     */
    public int getIdMethod(String table, String title) {
        String sql = "select * from '" + table + "' where number=?";
        Cursor c = getReadableDatabase().rawQuery(sql, new String[]{title});
        c.moveToFirst();
        int id = c.getInt(0);
        c.close();
        return id;
    }

    /**
     * Removes the row with the id that getIdMethod returned; together the two methods delete a row
     * by its number.
     */
    public void deleteMethod(String table, int id) {
        String sql = "delete from '" + table + "' where id='" + id + "'";
        getWritableDatabase().execSQL(sql);
    }

    /**
     * Maps each row to a DbHolder from the id, name and number columns. getListOfRowFav does the
     * same into DbHolderFav for the favourites list.
     */
    public List<DbHolder> getListOfRow(String query) {
        Cursor c = getWritableDatabase().rawQuery(query, null);
        List<DbHolder> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                DbHolder dbHolder = new DbHolder();
                dbHolder.id = c.getInt(c.getColumnIndex("id"));
                dbHolder.ContactName = c.getString(c.getColumnIndex("name"));
                dbHolder.ContactNumber = c.getString(c.getColumnIndex("number"));
                list.add(dbHolder);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public List<DbHolderFav> getListOfRowFav(String query) {
        Cursor c = getWritableDatabase().rawQuery(query, null);
        List<DbHolderFav> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                DbHolderFav dbHolder = new DbHolderFav();
                dbHolder.id = c.getInt(c.getColumnIndex("id"));
                dbHolder.ContactName = c.getString(c.getColumnIndex("name"));
                dbHolder.ContactNumber = c.getString(c.getColumnIndex("number"));
                list.add(dbHolder);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
