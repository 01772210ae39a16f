/*
 * Mutable record that MyDatabase.getListOfRow fills from the id, name and number columns.
 */
package com.quarivia.blacklist;

public class DbHolder {
    String ContactNumber="";
    String ContactName="";
    int id=0;
}
