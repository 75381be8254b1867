// Stand-in for the mod loader's boot: a java agent that applies the mods' mixin configs with Mixin.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Started with {@code -javaagent:<stubs jar>=client} or {@code =server}. Mixin applies a config's
 * {@code client} list only on the client side and its {@code server} list only on the server side.
 */
public final class Agent {

    /** "CLIENT" or "SERVER", from the agent argument. */
    static String side = "CLIENT";

    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
        "com/google/", "host/"
    };

    private Agent() {
    }

    public static void premain(String argument, Instrumentation instrumentation) throws Exception {
        side = "server".equalsIgnoreCase(argument) ? "SERVER" : "CLIENT";
        MixinBootstrap.init();
        for (JsonObject mod : GameStart.mods()) {
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
        }
        MixinEnvironment environment = MixinEnvironment.getDefaultEnvironment();
        IMixinTransformer transformer = MixinServiceHost.transformer();
        // Selecting the configs happens on the first transform: a broken config stops the JVM here.
        try (InputStream in = ClassLoader.getSystemResourceAsStream("host/Agent.class")) {
            transformer.transformClass(environment, "host.Agent", in.readAllBytes());
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (name == null || isSkipped(name)) {
                    return null;
                }
                try {
                    return transformer.transformClass(environment, name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // The JVM drops what a transformer throws, so it is printed here.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static boolean isSkipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
