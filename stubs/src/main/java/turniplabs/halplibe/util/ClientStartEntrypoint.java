// Stand-in for the helper library's entrypoints "beforeClientStart" and "afterClientStart".
package turniplabs.halplibe.util;

public interface ClientStartEntrypoint {

    void beforeClientStart();

    void afterClientStart();
}
