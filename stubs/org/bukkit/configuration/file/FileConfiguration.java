// Stand-in for the Bukkit API: a YAML config of top-level keys, each falling back to its default.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private boolean copyDefaults;

    public FileConfiguration(InputStream values, InputStream defaults) {
        this.values = read(values);
        this.defaults = read(defaults);
    }

    private static Map<String, Object> read(InputStream stream) {
        Map<String, Object> map = stream == null ? null : new Yaml().load(stream);
        return map == null ? new LinkedHashMap<>() : map;
    }

    /**
     * Returns the config itself here, whereas Bukkit returns a separate options object.
     */
    public FileConfiguration options() {
        return this;
    }

    /** When true, save writes every default key that the values lack. */
    public FileConfiguration copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }

    /**
     * Only top-level keys are looked up; unlike Bukkit, a dotted path such as a.b is not followed
     * into nested sections.
     */
    private Object get(String key) {
        return values.containsKey(key) ? values.get(key) : defaults.get(key);
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    public void save(File file) throws IOException {
        Map<String, Object> saved = new LinkedHashMap<>();
        if (copyDefaults) {
            saved.putAll(defaults);
        }
        saved.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(saved));
    }
}
