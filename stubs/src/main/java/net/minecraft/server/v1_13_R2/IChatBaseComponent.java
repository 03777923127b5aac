// Stand-in for the game server's (v1_13_R2) IChatBaseComponent: a chat line's text and the command a
// click on it suggests.
package net.minecraft.server.v1_13_R2;

import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class IChatBaseComponent {
    private final StringBuilder text = new StringBuilder();
    private String suggests;

    public String getText() {
        return text.toString();
    }

    public String getSuggests() {
        return suggests;
    }

    @SuppressWarnings("unchecked")
    private void add(Map<String, Object> part) {
        if (part.get("text") != null) text.append(part.get("text"));
        Map<String, Object> click = (Map<String, Object>) part.get("clickEvent");
        if (click != null && "suggest_command".equals(click.get("action"))) suggests = (String) click.get("value");
        for (Object extra : (List<Object>) part.getOrDefault("extra", List.of())) {
            add((Map<String, Object>) extra);
        }
    }

    public static class ChatSerializer {
        /**
         * Reads a chat component from its JSON, which snakeyaml parses as YAML.
         */
        @SuppressWarnings("unchecked")
        public static IChatBaseComponent a(String json) {
            IChatBaseComponent component = new IChatBaseComponent();
            component.add((Map<String, Object>) new Yaml().load(json));
            return component;
        }
    }
}
