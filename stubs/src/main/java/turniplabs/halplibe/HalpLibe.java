// Stand-in for the helper library's mod registration.
package turniplabs.halplibe;

public final class HalpLibe {

    private HalpLibe() {
    }

    /** Gives back the mod id, under which the mod's keys, resources and config are named. */
    public static String registerMod(String modId) {
        return modId;
    }
}
