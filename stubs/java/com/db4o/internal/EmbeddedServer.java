/*
 * Stand-in for db4o (not served by any registry): an embedded server over one database file. It
 * holds the last committed state (the bytes of the file); each client works on its own objects
 * and writes the file on commit.
 */
package com.db4o.internal;

import com.db4o.ObjectContainer;
import com.db4o.ObjectServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class EmbeddedServer implements ObjectServer {

    private final File file;
    private final ClassLoader loader;
    private final List<EmbeddedClient> clients = new ArrayList<>();
    private byte[] committed;
    private boolean closed;

    /** Reads the database file, creating it empty when it does not exist. */
    public EmbeddedServer(File file, ClassLoader loader) {
        this.file = file;
        this.loader = loader;
        try {
            if (file.isFile() && file.length() > 0) {
                committed = Storage.read(file);
            } else {
                committed = Storage.toBytes(1, new LinkedHashMap<>());
                Storage.write(file, committed);
            }
        } catch (IOException e) {
            throw new IllegalStateException("db4o stand-in: cannot open " + file, e);
        }
    }

    @Override
    public synchronized ObjectContainer openClient() {
        if (closed) {
            throw new IllegalStateException("db4o stand-in: server closed");
        }
        EmbeddedClient client = new EmbeddedClient(this);
        clients.add(client);
        return client;
    }

    @Override
    public boolean close() {
        List<EmbeddedClient> open;
        synchronized (this) {
            open = new ArrayList<>(clients);
        }
        for (EmbeddedClient client : open) {
            client.close();
        }
        synchronized (this) {
            closed = true;
        }
        return true;
    }

    /** The last committed content, as fresh objects. */
    synchronized Storage.Image load() {
        try {
            return Storage.fromBytes(committed, loader);
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("db4o stand-in: cannot read " + file, e);
        }
    }

    /** Writes a client's content to the file; it becomes the committed state. */
    synchronized void commit(byte[] content) {
        try {
            Storage.write(file, content);
        } catch (IOException e) {
            throw new IllegalStateException("db4o stand-in: cannot write " + file, e);
        }
        committed = content;
    }

    synchronized void clientClosed(EmbeddedClient client) {
        clients.remove(client);
    }
}
