/*
 * Wraps one DbHolderFav row from the database and hands its name, number and id to the favourites
 * adapter.
 */
package com.quarivia.blacklist;

public class DataHolderFav {

    DbHolderFav dbHolder;


    public DataHolderFav(DbHolderFav db) {
        dbHolder=db;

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
