/*
 * Tests the packaged plug-in end to end. Each test copies target/MoveOnKick.jar into a temporary
 * plugins folder and starts StandInProxy in its own JVM with the servers lobby, survival, hub1 and
 * hub2. It then feeds the proxy command and kick lines on standard input and compares all output
 * printed after the plug-in is enabled. Tests also read back config.yml to check what the plug-in
 * wrote when it started and stopped.
 */
package net.garlator.moveonkick;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

import org.junit.Test;

public class MoveOnKickIT {

    /**
     * Holds the config.yml of the most recent run, so a test can inspect it after that proxy has
     * exited.
     */
    private Path config;

    // The built jar in the stand-in proxy, config.yml holding start, then edit once it runs
    private String run(String start, String edit, String... lines) throws Exception {
        Path folder = Files.createTempDirectory("proxy");
        Files.copy(Paths.get("target/MoveOnKick.jar"), folder.resolve("MoveOnKick.jar"));
        config = Files.createDirectories(folder.resolve("MoveOnKick")).resolve("config.yml");
        if (start != null) {
            Files.write(config, start.getBytes());
        }
        // The stubs classes are on the classpath along with the dependency list in
        // stubs/target/classpath. The trailing arguments are server names, and the proxy hands
        // those starting with hub to HubMagic.
        Process proxy = new ProcessBuilder("java", "-cp", "stubs/target/classes:" + read(Paths.get("stubs/target/classpath")),
                "stubs.StandInProxy", folder.toString(), "lobby", "survival", "hub1", "hub2").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(proxy.getInputStream()));
        // The edit is written only after the enable line, so it replaces a file the plug-in has
        // already loaded. Output up to that line is dropped from the returned text.
        while (!out.readLine().contains("Enabled plugin")) {
            // The start's log
        }
        if (edit != null) {
            Files.write(config, edit.getBytes());
        }
        // Closing standard input ends the proxy's read loop, so it disables the plug-in and exits.
        // The collect below then returns once the process is done.
        try (OutputStream in = proxy.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes());
        }
        return out.lines().collect(Collectors.joining("\n"));
    }

    private static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file));
    }

    @Test
    public void startWritesDefaultsAndKeepsValues() throws Exception {
        run(null, null);
        assertTrue(read(config).startsWith("# Main configuration file for MoveOnKick\n\n# The lobby server we want the player moved to\n"
                + "# You can leave this blank if you use HubMagic\nserverName: lobby\n"));
        // A file without useHubMagic keeps its own values and gains the missing key with its
        // default when saved.
        assertEquals("Steve moved to survival", run("serverName: survival\nsendMoveMessage: false", null, "kick Steve lobby x"));
        assertTrue(read(config).contains("useHubMagic: false"));
        // YAML that cannot be parsed fails loading before any save, so the file is left exactly as
        // written.
        run("[", null);
        assertEquals("[", read(config));
    }

    @Test
    public void commandWithoutArgumentShowsUsage() throws Exception {
        assertEquals("[CONSOLE] §6/moveonkick§e reload", run(null, null, "moveonkick", "mok x"));
    }

    @Test
    public void reloadAppliesEditsOrReportsErrors() throws Exception {
        assertTrue(run(null, "serverName: survival\nsendMoveMessage: false", "mok reload", "kick Steve lobby x")
                .endsWith("]§a Configuration was successfully reloaded\nSteve moved to survival"));
        assertTrue(run(null, "useHubMagic: maybe", "mok reload").matches("(?s).*at net.garlator.moveonkick.ReloadConfigurationCommand"
                + ".*]§c Error while reloading§7: §cCan not set boolean field [^\n]*"));
    }

    @Test
    public void reloadNeedsPermissionAndStopSavesConfigurationInUse() throws Exception {
        // Steve lacks the permission, so the edit is never loaded. On stop, the configuration in
        // memory is saved again, which replaces the edit with serverName lobby.
        assertEquals("[Steve] no_permission\nAlex disconnected: x", run(null, "serverName: survival", "as Steve mok reload", "kick Alex lobby x"));
        assertTrue(read(config).contains("serverName: lobby"));
    }

    @Test
    public void kickMovesToLobbyWithMessage() throws Exception {
        assertEquals("[Steve] §f§fFirst line\n[Steve] §f§fBanned for griefing\n[Steve] §f§fThird line\nSteve moved to lobby",
                run(null, null, "kick Steve survival Banned for griefing"));
        assertEquals("[Steve] §f§cKicked: §fx\nSteve moved to lobby", run("moveMessage: ['&cKicked: %kickmessage%']", null, "kick Steve survival x"));
    }

    @Test
    public void kickWithoutTargetDisconnects() throws Exception {
        assertEquals("Steve disconnected: x", run("serverName: nowhere", null, "kick Steve survival x"));
    }

    @Test
    public void kickThroughHubMagicWithoutMessage() throws Exception {
        // The selector cycles through the hubs in order, so three kicks go to hub1, hub2, hub1.
        assertEquals("A moved to hub1\nB moved to hub2\nC moved to hub1",
                run("useHubMagic: true\nsendMoveMessage: false", null, "kick A survival x", "kick B survival x", "kick C survival x"));
    }
}
