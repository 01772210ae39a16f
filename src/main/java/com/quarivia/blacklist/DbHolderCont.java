/*
 * Mutable number, name and id record whose fields start as empty strings and zero.
 */
package com.quarivia.blacklist;

public class DbHolderCont {
    String ContactNumber="";
    String ContactName="";
    int id=0;
}
