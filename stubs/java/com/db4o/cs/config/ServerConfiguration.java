/*
 * Stand-in for db4o (not served by any registry): configuration of a server.
 */
package com.db4o.cs.config;

import com.db4o.config.CommonConfiguration;
import com.db4o.config.FileConfiguration;

public class ServerConfiguration {

    private final CommonConfiguration common = new CommonConfiguration();
    private final FileConfiguration file = new FileConfiguration();

    public CommonConfiguration common() {
        return common;
    }

    public FileConfiguration file() {
        return file;
    }
}
