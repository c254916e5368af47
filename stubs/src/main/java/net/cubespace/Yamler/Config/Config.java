// Stand-in for Yamler's Config: a subclass's fields are the keys of CONFIG_FILE, read and written
// through SnakeYAML.
package net.cubespace.Yamler.Config;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Config {

    protected String[] CONFIG_HEADER;

    protected File CONFIG_FILE;

    public void init() throws InvalidConfigurationException {
        if (CONFIG_FILE.exists()) {
            reload();
        }
        save();
    }

    public void reload() throws InvalidConfigurationException {
        try (Reader in = Files.newBufferedReader(CONFIG_FILE.toPath())) {
            Map<?, ?> data = new Yaml().load(in);
            for (Field field : getClass().getDeclaredFields()) {
                if (data.containsKey(field.getName())) {
                    field.setAccessible(true);
                    // The parsed YAML value is set as it is, with none of Yamler's type
                    // conversion, so a value of the wrong type throws and is rethrown as
                    // InvalidConfigurationException.
                    field.set(this, data.get(field.getName()));
                }
            }
        } catch (IOException | IllegalAccessException | RuntimeException ex) {
            throw new InvalidConfigurationException(ex.getMessage(), ex);
        }
    }

    public void save() throws InvalidConfigurationException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Yaml yaml = new Yaml(options);
        StringBuilder out = new StringBuilder();
        for (String line : CONFIG_HEADER) {
            out.append("# ").append(line).append('\n');
        }
        try {
            for (Field field : getClass().getDeclaredFields()) {
                Comment comment = field.getAnnotation(Comment.class);
                Comments comments = field.getAnnotation(Comments.class);
                out.append('\n');
                for (String line : comment != null ? new String[]{comment.value()} : comments != null ? comments.value() : new String[0]) {
                    out.append("# ").append(line).append('\n');
                }
                field.setAccessible(true);
                out.append(yaml.dump(Collections.singletonMap(field.getName(), field.get(this))));
            }
            Files.createDirectories(CONFIG_FILE.toPath().getParent());
            Files.write(CONFIG_FILE.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | IllegalAccessException ex) {
            throw new InvalidConfigurationException(ex.getMessage(), ex);
        }
    }
}
