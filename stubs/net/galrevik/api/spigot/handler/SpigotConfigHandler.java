// Replacement for the maker's SpigotConfigHandler (net.galrevik.api), written from ClanSystem's calls:
// reads a YAML file; a dotted key walks into its sections.
package net.galrevik.api.spigot.handler;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Consumer;

import org.yaml.snakeyaml.Yaml;

public class SpigotConfigHandler {

    private final Map<String, Object> values;

    public SpigotConfigHandler(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            values = new Yaml().load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void get(String key, Consumer<Object> consumer) {
        Object value = values;
        for (String part : key.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(part) : null;
        }
        if (value != null) consumer.accept(value);
    }

    //Turns & colour codes into §
    public void getMessage(String key, Consumer<String> consumer) {
        get(key, value -> consumer.accept(value.toString().replaceAll("&([0-9a-fk-or])", "§$1")));
    }
}
