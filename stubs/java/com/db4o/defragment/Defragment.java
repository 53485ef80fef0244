/*
 * Stand-in for db4o (not served by any registry): defragment moves the database file to the
 * backup path, then writes the objects the class filter accepts back to the original path, with
 * their ids. The database must be closed meanwhile.
 */
package com.db4o.defragment;

import com.db4o.internal.Storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Defragment {

    private Defragment() {
    }

    public static void defrag(DefragmentConfig config) throws IOException {
        File orig = new File(config.origPath());
        File backup = new File(config.backupPath());
        if (!orig.isFile()) {
            throw new IOException("Source database file '" + orig + "' does not exist.");
        }
        if (backup.exists()) {
            if (!config.forceBackupDelete()) {
                throw new IOException("Backup file '" + backup + "' already exists.");
            }
            Files.delete(backup.toPath());
        }
        Files.move(orig.toPath(), backup.toPath());
        Storage.Image image;
        try {
            image = Storage.fromBytes(Storage.read(backup), config.db4oConfig().classLoader());
        } catch (ClassNotFoundException | IOException e) {
            Files.copy(backup.toPath(), orig.toPath());
            throw new IOException("cannot read " + backup + ": " + e.getMessage(), e);
        }
        Map<Long, Object> kept = new LinkedHashMap<>();
        for (Map.Entry<Long, Object> e : image.objects.entrySet()) {
            if (config.storedClassFilter().accept(e.getValue().getClass())) {
                kept.put(e.getKey(), e.getValue());
            }
        }
        Storage.write(orig, Storage.toBytes(image.nextId, kept));
    }
}
