/*
 * Stand-in for db4o (not served by any registry): file configuration calls the app makes. The
 * stand-in writes the whole database to a temporary file and renames it over the database file on
 * each commit, so recovery mode and reserved space change nothing; file locking is not done.
 */
package com.db4o.config;

public class FileConfiguration {

    public void lockDatabaseFile(boolean flag) {
    }

    public void recoveryMode(boolean flag) {
    }

    public void reserveStorageSpace(long byteCount) {
    }
}
