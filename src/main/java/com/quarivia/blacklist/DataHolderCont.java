/*
 * Wraps a DbHolderCont built from a contacts-provider row and exposes its name, number and id to
 * ContactSelectAdapter.
 */
package com.quarivia.blacklist;

public class DataHolderCont {

    DbHolderCont dbHolder;

    public DataHolderCont(DbHolderCont db) {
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
