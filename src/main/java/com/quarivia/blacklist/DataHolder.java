/*
 * Wraps one DbHolder row and exposes its name, number and id fields to the black-list adapter.
 */
package com.quarivia.blacklist;

public class DataHolder {

    DbHolder dbHolder;

    public DataHolder(DbHolder db) {
        dbHolder = db;
    }

    public String getName() {
        return dbHolder.ContactName;
    }

    public String getNumber() {
        return dbHolder.ContactNumber;
    }

    public int id() {
        return dbHolder.id;
    }
}
