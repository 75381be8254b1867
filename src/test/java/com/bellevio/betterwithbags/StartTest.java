/*
 * Checks the ids the start assigns and the config it writes, then reruns the start in a fresh
 * process with an edited config. Items take consecutive ids from starting_item_id and blocks from
 * starting_block_id, in the fixed order the assertions list. The second test needs a separate JVM
 * because this one has already registered everything at the default ids. It reads the child's
 * registrations back from the child's log.
 */
package com.bellevio.betterwithbags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bellevio.betterwithbags.block.BackpackBlocks;
import com.bellevio.betterwithbags.item.BackpackItems;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** The start calls every entrypoint; items, blocks, tile entities and the config. */
class StartTest {

    @Test
    void startRegistersItemsBlocksAndWritesTheConfig() throws Exception {
        TestGame.start();
        assertEquals(List.of(29000, 29001, 29002, 29003, 29004, 29005), List.of(BackpackItems.BACKPACK_SMALL.id,
                BackpackItems.BACKPACK_MEDIUM.id, BackpackItems.BACKPACK_LARGE.id, BackpackItems.BACKPACK_REINFORCED.id,
                BackpackItems.BACKPACK_NETHER.id, BackpackItems.BEDROLL.id));
        // The block order puts the bedroll block second, at 4001, ahead of the medium backpack.
        assertEquals(List.of(4000, 4001, 4002, 4003, 4004, 4005), List.of(BackpackBlocks.BACKPACK_BLOCK_SMALL.id(),
                BackpackBlocks.BEDROLL_BLOCK.id(), BackpackBlocks.BACKPACK_BLOCK_MEDIUM.id(),
                BackpackBlocks.BACKPACK_BLOCK_LARGE.id(), BackpackBlocks.BACKPACK_BLOCK_REINFORCED.id(),
                BackpackBlocks.BACKPACK_BLOCK_NETHER.id()));
        Properties config = new Properties();
        // The config is read relative to the working directory, and it holds the default starting
        // ids as strings.
        config.load(Files.newBufferedReader(Path.of("config", "betterwithbags.cfg")));
        assertEquals("29000", config.getProperty("starting_item_id"));
        assertEquals("4000", config.getProperty("starting_block_id"));
    }

    /** The next start, in a JVM of its own, reads the edited config. */
    @Test
    void editedConfigMovesTheIdsAtTheNextStart() throws Exception {
        Path dir = Files.createTempDirectory("bwb-start");
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/betterwithbags.cfg"), "starting_item_id=30000\nstarting_block_id=4100\n");
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java"));
        // The -javaagent arguments of this JVM are passed to the child so it starts with the same
        // agents; other JVM options are not copied.
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent")).forEach(command::add);
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "host.GameStart"));
        // The child runs in the temp directory so it finds the edited config there, and stderr is
        // merged into the log file so all of its output is kept.
        Process start = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("log").toFile()).start();
        // A non-zero exit code fails here, before the log is searched.
        assertEquals(0, start.waitFor());
        String log = Files.readString(dir.resolve("log"));
        // The log is also the assertion message, so a failed check prints what the child wrote.
        assertTrue(log.contains("Item 30000 betterwithbags:item/backpack_small"), log);
        assertTrue(log.contains("Item 30005 betterwithbags:item/bedroll"), log);
        // The bedroll block comes second in block order, so with starting_block_id 4100 it gets
        // 4101.
        assertTrue(log.contains("Block 4101 betterwithbags:block/bedroll"), log);
        assertTrue(new File(dir.toFile(), "config/betterwithbags.cfg").exists());
    }
}
