// Stand-in for the helper library's entrypoints "beforeGameStart" and "afterGameStart".
package turniplabs.halplibe.util;

public interface GameStartEntrypoint {

    void beforeGameStart();

    void afterGameStart();
}
