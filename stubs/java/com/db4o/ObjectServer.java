/*
 * Stand-in for db4o (not served by any registry): a database server over one file; this stand-in
 * serves embedded clients only.
 */
package com.db4o;

public interface ObjectServer {

    /** Closes the clients (each commits) and the server. */
    boolean close();

    ObjectContainer openClient();
}
