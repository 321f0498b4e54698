// Stand-in for Bukkit's PluginManager, written from ClanSystem's calls: loads plug-ins from their plugin.yml
// and hands each event to the @EventHandler methods of the registered listeners that take it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    //Creates the main class named in the plugin.yml text, registers the commands it declares and enables it
    public void loadPlugin(String pluginYml) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(pluginYml);
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugins.put((String) description.get("name"), plugin);
        Map<String, ?> declared = (Map<String, ?>) description.getOrDefault("commands", Map.of());
        declared.keySet().forEach(name -> commands.put(name, new PluginCommand(plugin)));
        plugin.onEnable();
    }

    //What a server does when it stops
    public void disablePlugins() {
        plugins.values().forEach(Plugin::onDisable);
        plugins.clear();
        commands.clear();
        handlers.clear();
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
        }
    }

    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
