// Stand-in for the helper library's config file: config/<modid>.cfg, in java properties form.
package turniplabs.halplibe.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;

public class ConfigHandler {

    private final String modId;
    private final File file;
    private final Properties properties = new Properties();

    /** The defaults, overridden by what the file already holds. */
    public ConfigHandler(String modId, Properties defaults) {
        this.modId = modId;
        this.file = new File("config", modId + ".cfg");
        properties.putAll(defaults);
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                properties.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public int getInt(String key) {
        return Integer.parseInt(properties.getProperty(key).trim());
    }

    /** Writes every value, defaults included, back to the file. */
    public void updateConfig() {
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            properties.store(writer, modId);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
