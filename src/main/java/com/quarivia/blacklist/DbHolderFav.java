/*
 * Mutable record that MyDatabase.getListOfRowFav fills from the id, name and number columns.
 */
package com.quarivia.blacklist;

public class DbHolderFav {
    String ContactNumber="";
    String ContactName="";
    int id=0;
}
