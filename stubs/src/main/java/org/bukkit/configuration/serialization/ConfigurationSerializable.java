// Stand-in for the Bukkit API's ConfigurationSerializable: an object that YAML files store as a map.
// A class implementing it also has a static deserialize(Map) that builds it back.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
