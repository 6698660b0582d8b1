/*
 * Runs the Medic plugin's commands end to end through the test Server, which prints every message
 * tagged with its recipient and with colour codes removed. Each test builds a server over a
 * temporary folder whose output goes into a byte buffer. It then types join lines to bring players
 * online with a given health, food, fire ticks, op flag and permissions. Finally it types commands
 * and compares the printed text and the players' stats. Joining a name again replaces that player,
 * so several tests reset stats or permissions partway through.
 */
package com.garvolor.Medic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Drives the plugin through the stand-in server, as lines typed at its console. */
class MainTest {
    /**
     * All nine command labels, looped over by the tests that must hold for every command.
     */
    private static final List<String> LABELS = List.of("mhelp", "ma", "mh", "mf", "mfeast", "mx", "mg", "mgh", "mgf");

    /**
     * JUnit supplies a fresh folder for each test, so a config.yml written by one test never
     * reaches another.
     */
    @TempDir
    File dir;
    /**
     * Receives both player and console messages and the plugin's log records, because the Server
     * constructor sends the "Minecraft" logger into the same stream.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Enables the plugin before every test; as the first test checks, enabling leaves
        // plugins/Medic/config.yml in the folder.
        server = new Server(dir, new PrintStream(bytes, true));
    }

    /** What the server prints for these lines. */
    private String run(String... lines) {
        // Clearing first keeps earlier output, such as join lines or the enable log, out of the
        // returned text.
        bytes.reset();
        for (String line : lines) {
            server.type(line);
        }
        return bytes.toString();
    }

    private void assertPlayer(String name, int health, int food, int fireTicks) {
        Player player = server.getPlayer(name);
        // Comparing lists reports all three values at once on failure, and the name tells which
        // player failed.
        assertEquals(List.of(health, food, fireTicks), List.of(player.getHealth(), player.getFoodLevel(), player.getFireTicks()), name);
    }

    @Test
    void startWritesEveryDefaultAndKeepsWhatTheUserChanged() throws Exception {
        Path config = dir.toPath().resolve("plugins/Medic/config.yml");
        Map<String, Object> defaults = new Yaml().load(Main.class.getResourceAsStream("/config.yml"));
        // Only the key sets are compared, so this proves that every default key is written, not
        // which values are written.
        assertEquals(defaults.keySet(), new Yaml().<Map<String, Object>>load(Files.readString(config)).keySet());

        // The edited file is read by the new server below; /mh then heals Alice to 10 rather than
        // 20, so phealth sets the heal target.
        Files.writeString(config, Files.readString(config).replace("phealth: 20", "phealth: 10"));
        server = new Server(dir, new PrintStream(bytes, true));
        run("join Alice 4 3 0 op", "Alice /mh");
        assertPlayer("Alice", 10, 3, 0);
        // The user's value survives the save that runs when the plugin is enabled again.
        assertTrue(Files.readString(config).contains("phealth: 10"));
    }

    @Test
    void mhelpListsTheCommands() {
        String out = run("join Alice 20 20 0 medic.help", "Alice /mhelp");
        // Ten printed lines in all, one of which is checked word for word below.
        assertEquals(10, out.lines().count());
        assertTrue(out.contains("[Alice] /mgf {PLAYER} - Gets a players food level"));
    }

    @Test
    void maHealsFeedsAndExtinguishesYourselfOrAnother() {
        // /ma does heal, feed and extinguish in that order, each with its own message.
        assertEquals("[Alice] You healed yourself!\n[Alice] You fed yourself!\n[Alice] You put out your fire!\n",
                run("join Alice 4 3 100 op", "join Bob 8 10 50", "Alice /ma"));
        assertPlayer("Alice", 20, 20, 0);
        assertEquals("[Alice] You healed Bob\n[Bob] Alice healed you!\n[Alice] You fed Bob\n[Bob] Alice fed you!\n"
                + "[Alice] You extinguished Bob\n[Bob] Alice extinguished you!\n", run("Alice /ma bob"));
        assertPlayer("Bob", 20, 20, 0);
    }

    @Test
    void mhAndMfHealAndFeedYourselfOrAnother() {
        assertEquals("[Alice] Healed!\n[Alice] You ate and feel better!\n",
                run("join Alice 4 3 100 op", "join Bob 8 10 50", "Alice /mh", "Alice /mf"));
        // /mh and /mf leave fire ticks alone, so Alice stays at 100.
        assertPlayer("Alice", 20, 20, 100);
        assertEquals("[Alice] Bob was healed!\n[Bob] Alice healed you!\n[Alice] Bob was fed!\n[Bob] Alice fed you!\n",
                run("Alice /mh Bob", "Alice /mf Bob"));
        assertPlayer("Bob", 20, 20, 50);
    }

    @Test
    void mfeastTradesFoodForHealth() {
        assertEquals("[Alice] You ate and feel better!\n", run("join Alice 10 20 0 op", "Alice /mfeast"));
        // Worked case: food goes from 20 to 14 and health from 10 to 16, so six food buys six
        // health here.
        assertPlayer("Alice", 16, 14, 0);
    }

    @Test
    void mxExtinguishesYourselfOrAnother() {
        assertEquals("[Alice] Extinguished!\n[Alice] Bob was Extinguished!\n",
                run("join Alice 4 3 100 op", "join Bob 8 10 50", "Alice /mx", "Alice /mx Bob"));
        assertPlayer("Alice", 4, 3, 0);
        assertPlayer("Bob", 8, 10, 0);
        assertEquals("[Alice] You are not on fire!\n", run("Alice /mx"));
    }

    @Test
    void mgMghAndMgfShowHalvedLevelsAndTellTheTarget() {
        // Halving: Bob's health 20 is shown as 10 and his food 14 as 7. /mg also reports fire and
        // tells Bob only once.
        assertEquals("[Alice] Bob's health is 10\n[Alice] Bob's food is 7\n[Alice] Bob is on fire!\n"
                + "[Bob] Alice checked your health and food!\n"
                + "[Alice] Bob's health is 10\n[Bob] Alice checked your health!\n"
                + "[Alice] Bob's food is 7\n[Bob] Alice checked your food!\n",
                run("join Alice 4 3 0 op", "join Bob 20 14 50", "Alice /mg Bob", "Alice /mgh Bob", "Alice /mgf Bob"));
    }

    @Test
    void stopDisablesThePlugin() {
        bytes.reset();
        server.stop();
        // The enable or disable message goes through the logger handler, hence the [INFO] tag.
        assertEquals("[INFO] Medic has been disabled!\n", bytes.toString());
    }

    @Test
    void eachCommandNeedsItsPermissionOrOp() {
        run("join Bob 8 10 50");
        for (String label : LABELS) {
            assertEquals("[Bob] You do not have permission to do that!\n", run("Bob /" + label + " Bob"), label);
        }
        // Refused commands change nothing.
        assertPlayer("Bob", 8, 10, 50);
        run("join Carol 8 10 50 medic.help medic.command.ma medic.command.mx medic.command.mh medic.command.mf medic.command.mfeast"
                + " medic.check.all medic.check.health medic.check.food");
        for (String label : LABELS) {
            assertFalse(run("Carol /" + label).contains("permission"), label);
        }
        // The /mx permission alone does not let a player use /ma.
        assertEquals("[Bob] You do not have permission to do that!\n", run("join Bob 8 10 50 medic.command.mx", "Bob /ma"));
        // Joining again replaces Bob's permission set, and /ma now brings him to full.
        run("join Bob 8 10 50 medic.command.ma", "Bob /ma");
        assertPlayer("Bob", 20, 20, 0);
    }

    @Test
    void tooManyArgumentsAreRefused() {
        run("join Alice 4 3 100 op");
        for (String label : LABELS) {
            // /mhelp and /mfeast take no target, so one argument is already too many; the rest
            // take one target, so they need two.
            String args = label.equals("mhelp") || label.equals("mfeast") ? " Alice" : " Alice Alice";
            assertEquals("[Alice] Too many arguments!\n", run("Alice /" + label + args), label);
        }
        assertPlayer("Alice", 4, 3, 100);
    }

    @Test
    void aPlayerWhoIsNotOnlineGetsPlayeroff() {
        run("join Alice 4 3 100 op");
        // /mhelp and /mfeast are left out because they name no player.
        for (String label : List.of("ma", "mh", "mf", "mx", "mg", "mgh", "mgf")) {
            assertEquals("[Alice] That player is not online!\n", run("Alice /" + label + " Carol"), label);
        }
    }

    @Test
    void yourOwnNameAsTargetGetsTheHintAndChangesNothing() {
        // Names match without regard to case, so "alice" still counts as Alice herself.
        assertEquals("[Alice] Use /ma to Heal, Feed and Extinguish yourself\n[Alice] Use /mh to heal yourself\n"
                + "[Alice] Use /mf to satisfy your hunger\n[Alice] Use /mx to extinguish yourself\n",
                run("join Alice 4 3 100 op", "Alice /ma alice", "Alice /mh Alice", "Alice /mf Alice", "Alice /mx Alice"));
        assertPlayer("Alice", 4, 3, 100);
    }

    @Test
    void theConsoleGetsTheUsageAndRunsNothingWhileAPlayerGetsNoUsage() {
        // The usage line appears only when the plugin's onCommand returns false; Bob's stats prove
        // nothing ran.
        assertEquals("[console] /mh <PLAYER>\n", run("join Bob 8 10 50", "/mh Bob"));
        assertPlayer("Bob", 8, 10, 50);
        assertFalse(run("join Alice 4 3 0 op", "Alice /mh Bob").contains("/mh <PLAYER>"));
    }

    @Test
    void mfeastNeedsMoreFoodThanItCostsAndStopsAtFullHealth() {
        // With 6 food the feast is refused, although 6 is exactly what it costs (20 to 14 below),
        // so food must exceed the cost.
        assertEquals("[Alice] You are too hungry to feast!\n", run("join Alice 10 6 0 op", "Alice /mfeast"));
        assertPlayer("Alice", 10, 6, 0);
        // Health 16 plus 6 would pass 20, so it stops at 20, yet the full 6 food is still spent.
        assertEquals("[Alice] Healed Fully!\n", run("join Alice 16 20 0 op", "Alice /mfeast"));
        assertPlayer("Alice", 20, 14, 0);
        // At full health nothing is spent.
        assertEquals("[Alice] Your health is already full!\n", run("Alice /mfeast"));
        assertPlayer("Alice", 20, 14, 0);
    }

    @Test
    void mhOnAPlayerAtTheFloorSaysFull() {
        assertEquals("[Alice] Your health is already full!\n[Alice] Bob's health is already full!\n",
                run("join Alice 20 3 0 op", "join Bob 20 10 0", "Alice /mh", "Alice /mh Bob"));
        assertPlayer("Alice", 20, 3, 0);
        assertPlayer("Bob", 20, 10, 0);
    }
}
