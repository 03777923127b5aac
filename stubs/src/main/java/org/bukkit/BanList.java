// Stand-in for the Bukkit API's BanList: the server's name bans, in the order they were made.
package org.bukkit;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class BanList {
    public enum Type {
        NAME
    }

    private final Map<String, BanEntry> entries = new LinkedHashMap<>();

    /**
     * A ban of a name already banned replaces the old one. A null expiry makes it permanent.
     */
    public BanEntry addBan(String target, String reason, Date expires, String source) {
        BanEntry entry = new BanEntry(target, reason, source, new Date(), expires);
        entries.put(target.toLowerCase(), entry);
        return entry;
    }

    public BanEntry getBanEntry(String target) {
        return entries.get(target.toLowerCase());
    }

    public Set<BanEntry> getBanEntries() {
        return new LinkedHashSet<>(entries.values());
    }
}
