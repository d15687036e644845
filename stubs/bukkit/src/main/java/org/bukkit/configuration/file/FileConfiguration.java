// Stand-in for the Bukkit API: a YAML configuration read with dotted paths, falling back to its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Yaml yaml;
    private final FileConfiguration defaults;
    private Map<String, Object> values;
    private boolean copyDefaults;

    private FileConfiguration(Map<String, Object> values, FileConfiguration defaults) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        this.yaml = new Yaml(options);
        this.values = values == null ? new LinkedHashMap<>() : values;
        this.defaults = defaults;
    }

    /** Reads the YAML at url, or starts empty when url is null. */
    public static FileConfiguration load(URL url, FileConfiguration defaults) throws IOException {
        if (url == null) {
            return new FileConfiguration(null, defaults);
        }
        try (InputStream in = url.openStream()) {
            return new FileConfiguration(new Yaml().load(in), defaults);
        }
    }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            items.forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.compute(keys[i],
                    (key, child) -> child instanceof Map ? child : new LinkedHashMap<String, Object>());
        }
        // In this stub a null value stays stored under its key, and get then falls back to the
        // default; Bukkit's set removes the key instead.
        section.put(keys[keys.length - 1], value);
    }

    /** This configuration's options: here only copyDefaults. */
    public FileConfiguration options() {
        return this;
    }

    /** With true, save also writes each default that has no value of its own. */
    public FileConfiguration copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }

    public void save(File file) throws IOException {
        if (copyDefaults && defaults != null) {
            Map<String, Object> merged = yaml.load(yaml.dump(defaults.values));
            overlay(merged, values);
            values = merged;
        }
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            yaml.dump(values, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static void overlay(Map<String, Object> target, Map<String, Object> source) {
        source.forEach((key, value) -> {
            if (value instanceof Map && target.get(key) instanceof Map) {
                overlay((Map<String, Object>) target.get(key), (Map<String, Object>) value);
            } else {
                target.put(key, value);
            }
        });
    }
}
