// Stand-in for the game's namespaced identifiers ("namespace:value").
package net.minecraft.core.util.collection;

/**
 * New instance per call; equality stays identity.
 */
public final class NamespaceID {

    private final String namespace;
    private final String value;

    private NamespaceID(String namespace, String value) {
        this.namespace = namespace;
        this.value = value;
    }

    public static NamespaceID getPermanent(String namespace, String value) {
        return new NamespaceID(namespace, value);
    }

    @Override
    public String toString() {
        return namespace + ":" + value;
    }
}
