/*
 * Stand-in for db4o (not served by any registry): what to defragment, and where the backup goes.
 */
package com.db4o.defragment;

import com.db4o.config.CommonConfiguration;

public class DefragmentConfig {

    private final String origPath;
    private final String backupPath;
    private final CommonConfiguration db4oConfig = new CommonConfiguration();
    private AvailableClassFilter storedClassFilter = new AvailableClassFilter();
    private boolean forceBackupDelete;

    public DefragmentConfig(String origPath, String backupPath, IdMapping mapping) {
        this.origPath = origPath;
        this.backupPath = backupPath;
    }

    public void storedClassFilter(AvailableClassFilter filter) {
        this.storedClassFilter = filter;
    }

    /** Whether an existing backup file may be overwritten. */
    public void forceBackupDelete(boolean flag) {
        this.forceBackupDelete = flag;
    }

    /** The stand-in writes the result in one go; the frequency changes nothing. */
    public void objectCommitFrequency(int objectCount) {
    }

    public CommonConfiguration db4oConfig() {
        return db4oConfig;
    }

    String origPath() {
        return origPath;
    }

    String backupPath() {
        return backupPath;
    }

    AvailableClassFilter storedClassFilter() {
        return storedClassFilter;
    }

    boolean forceBackupDelete() {
        return forceBackupDelete;
    }
}
