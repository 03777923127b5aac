// Stand-in for the Bukkit API's Server; the stand-in server is org.bukkit.craftbukkit.StandInServer.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();
}
