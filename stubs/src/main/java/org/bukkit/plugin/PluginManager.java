// Stand-in for the Bukkit API's PluginManager: loads plug-ins from plugin.yml, enables them, dispatches
// their commands and calls their event handlers.
package org.bukkit.plugin;

import io.hotmail.com.jacob_vejvoda.infernal_mobs.infernal_mobs;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    /**
     * Each command name and alias, lower case, with its plug-in and the declared name.
     */
    private final Map<String, JavaPlugin> commandPlugins = new LinkedHashMap<>();
    private final Map<String, String> commandNames = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * Reads the plugin.yml, enables what it depends on first (InfernalMobs, CSCoreLib and Slimefun
     * are the stand-in's own), then instantiates its main class from the loader and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader, URL descriptor) throws IOException, ReflectiveOperationException {
        Map<String, Object> yml;
        try (InputStream in = descriptor.openStream()) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        for (String depend : (List<String>) yml.getOrDefault("depend", new ArrayList<>())) {
            if (plugins.containsKey(depend)) continue;
            if (!List.of("InfernalMobs", "CSCoreLib", "Slimefun").contains(depend)) {
                StandInServer.print("[Server] Could not load " + name + ": unknown dependency " + depend);
                return null;
            }
            enable(depend.equals("InfernalMobs") ? new infernal_mobs() : new JavaPlugin(), depend, new LinkedHashMap<>());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        enable(plugin, name, (Map<String, Object>) yml.getOrDefault("commands", new LinkedHashMap<>()));
        return plugin;
    }

    @SuppressWarnings("unchecked")
    private void enable(JavaPlugin plugin, String name, Map<String, Object> commands) {
        commands.forEach((command, settings) -> {
            List<String> labels = new ArrayList<>(List.of(command));
            Object aliases = settings == null ? null : ((Map<String, Object>) settings).get("aliases");
            if (aliases instanceof String) labels.add((String) aliases);
            if (aliases instanceof List) labels.addAll((List<String>) aliases);
            for (String label : labels) {
                commandPlugins.put(label.toLowerCase(), plugin);
                commandNames.put(label.toLowerCase(), command);
            }
        });
        plugin.init(name, Bukkit.getServer());
        plugins.put(name, plugin);
        StandInServer.print("[Server] Enabling " + name);
        plugin.onEnable();
    }

    /**
     * A line as typed without its slash. An exception from the plug-in is printed and the server
     * goes on.
     */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        JavaPlugin plugin = commandPlugins.get(words[0].toLowerCase());
        if (plugin == null) {
            StandInServer.print("[Server] Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            plugin.onCommand(sender, new Command(commandNames.get(words[0].toLowerCase())), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Exception e) {
            StandInServer.print("[Server] Unhandled exception executing command '" + words[0] + "' in plugin " + plugin.getName());
            e.printStackTrace(System.out);
        }
    }

    /**
     * Registers every @EventHandler method the listener's class declares, of any visibility, static
     * or not, that takes one Event; any other such method is skipped with a warning.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) continue;
            Class<?>[] types = method.getParameterTypes();
            if (types.length != 1 || !Event.class.isAssignableFrom(types[0])) {
                StandInServer.print("[Server] " + plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + method + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            handlers.add(new Object[] {Modifier.isStatic(method.getModifiers()) ? null : listener, method});
        }
    }

    /**
     * Hands the event to each handler for its kind, in registration order.
     */
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[0], event);
            } catch (InvocationTargetException e) {
                StandInServer.print("[Server] Could not pass event " + event.getClass().getSimpleName() + " to its handler " + method.getName());
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
