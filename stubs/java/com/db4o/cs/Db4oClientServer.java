/*
 * Stand-in for db4o (not served by any registry): opens a database file as an embedded server.
 */
package com.db4o.cs;

import com.db4o.ObjectServer;
import com.db4o.cs.config.ServerConfiguration;
import com.db4o.internal.EmbeddedServer;

import java.io.File;

public class Db4oClientServer {

    private Db4oClientServer() {
    }

    public static ServerConfiguration newServerConfiguration() {
        return new ServerConfiguration();
    }

    /**
     * Opens (or creates) the database file. Only port 0 (embedded, no network) is supported.
     */
    public static ObjectServer openServer(ServerConfiguration config, String databaseFileName, int port) {
        if (port != 0) {
            throw new UnsupportedOperationException("db4o stand-in: only embedded servers (port 0)");
        }
        return new EmbeddedServer(new File(databaseFileName), config.common().classLoader());
    }
}
