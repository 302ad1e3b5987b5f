/*
 * Runs the RainbowChat plug-in end to end. Each test starts a ConsoleServer in a temporary folder,
 * types command lines into it, and compares everything printed to standard output, § colour codes
 * included. A line starting with a slash comes from the console, and a line starting with a name
 * comes from that player. Each run builds a new server on the same folder, so a later run reads
 * what an earlier one saved.
 */
package de.Renrato.RainbowChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ConsoleServer;

class RainbowChatTest {

    @TempDir
    File dir;

    /**
     * Starts the console server in dir, types the lines and returns all it printed.
     */
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // UTF-8 keeps the section sign intact. The server is built inside the redirect because its
        // constructor enables the plug-in, which prints the enable message.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            ConsoleServer server = new ConsoleServer(dir);
            for (String line : lines) {
                server.dispatch(line);
            }
        } finally {
            // Restored in finally so that a failing command does not leave standard output
            // captured.
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void enableWritesBothFilesAndKeepsBothPatternsAfterARestart() throws Exception {
        assertEquals("RainbowChat enabled!\n", run());
        File data = new File(dir, "plugins/RainbowChat");
        // The saved config.yml holds the default pattern as a string list, which is joined here
        // for comparison.
        assertEquals("4c6ea2b915d", String.join("", YamlConfiguration.loadConfiguration(new File(data, "config.yml")).getStringList("pattern")));
        assertTrue(new File(data, "patterns.yml").isFile());
        // These saved patterns must survive into the next run, which acts as a restart.
        run("/rbpattern 9d", "Steve /myrbpattern 12");
        assertEquals("RainbowChat enabled!\n§9a§db\n<Steve> §1a§2b\n", run("/rbc ab", "Steve /myrbc ab"));
    }

    @Test
    void rbhelpShowsTheHelpWithTheColouredTitle() throws Exception {
        String help = run("/rbhelp");
        assertTrue(help.startsWith("RainbowChat enabled!\n\n§e-------------------  §4R§ca§6i§en§ab§2o§bw§9-§1C§5h§da§4t§e  -------------------\n"));
        assertTrue(help.endsWith("\n§e - §8§o/leet <text>: §r§7Replace letters with ASCII symbols!\n"));
    }

    @Test
    void rbcBroadcastsFromTheConsoleAndChatsForAPlayer() throws Exception {
        // Both lines start the default pattern from its first code, 4 then c, and the player's
        // line goes out as chat.
        assertEquals("RainbowChat enabled!\n§4a§cb\n<Steve> §4a§cb\n", run("/rbc ab", "Steve /rbc ab"));
    }

    @Test
    void leetReplacesLettersInEitherCaseAndKeepsTheRest() throws Exception {
        assertEquals("RainbowChat enabled!\n[-]!\n<Steve> 44.Z 9\n", run("/leet Hi", "Steve /leet aA.z 9"));
    }

    @Test
    void rbpatternSetsAndResetsThePattern() throws Exception {
        // 4Xz is expected to be stored as 4ff, so abc takes the colours 4, f, f.
        assertEquals("""
                RainbowChat enabled!
                §aPattern changed to '§74ff§a'!
                §4a§fb§fc
                §aPattern changed to '§74c6ea2b915d§a'!
                §4a§cb§6c
                """, run("/rbpattern 4Xz", "/rbc abc", "/rbpattern reset", "/rbc abc"));
    }

    @Test
    void myrbpatternAndMyrbcUseThePlayersPatternElseTheGlobalOne() throws Exception {
        // Alex has set no pattern, so that line takes the global 12, while Steve's 9d repeats over
        // hey as 9, d, 9.
        assertEquals("""
                RainbowChat enabled!
                §aPattern changed to '§712§a'!
                [Steve] §aYour pattern changed to '§79d§a'!
                <Steve> §9h§de§9y
                <Alex> §1h§2e§1y
                [Steve] §aYour pattern changed to '§74c6ea2b915d§a'!
                <Steve> §4h§ce§6y
                """, run("/rbpattern 12", "Steve /myrbpattern 9d", "Steve /myrbc hey", "Alex /myrbc hey",
                "Steve /myrbpattern reset", "Steve /myrbc hey"));
    }

    @Test
    void aLeadingCodeFollowsEveryColourAndWhitespaceUsesNone() throws Exception {
        // The space takes the next letter's colour without using one up, and &z is no code, so the
        // & is coloured as an ordinary character.
        assertEquals("RainbowChat enabled!\n§4§lh§c§li§6§l §6§lt§e§lo\n§4&§cz§6y\n", run("/rbc &lhi to", "/rbc &zy"));
    }

    @Test
    void patternsKeepOnlyColourAndFormatCodes() throws Exception {
        assertEquals("""
                RainbowChat enabled!
                §aPattern changed to '§70akoff§a'!
                [Steve] §aYour pattern changed to '§7G5§a'!
                <Steve> §fa§5b
                """, run("/rbpattern 0aKo^p", "Steve /myrbpattern G5", "Steve /myrbc ab"));
    }

    @Test
    void playersMayNotChangeTheGlobalPattern() throws Exception {
        // A player holds only the permissions plugin.yml marks default: true, and the expected
        // refusal leaves the global pattern at its default.
        assertEquals("RainbowChat enabled!\n[Steve] §cYou don't have permission!\n§4a§cb\n", run("Steve /rbpattern 1", "/rbc ab"));
    }

    @Test
    void missingOrExtraArgumentsShowTheUsage() throws Exception {
        assertEquals("""
                RainbowChat enabled!
                §c/rbc <text>
                §c/leet <text>
                §c/rbpattern <colorcodes>
                §cExample: /rbpattern abcd123
                [Steve] §c/myrbc <text>
                [Steve] §c/myrbpattern <colorcodes>
                [Steve] §cExample: /myrbpattern abcd123
                """, run("/rbc", "/leet", "/rbpattern a b", "Steve /myrbc", "Steve /myrbpattern"));
    }

    @Test
    void theConsoleHasNoPatternOfItsOwn() throws Exception {
        // The console is no Player, so both per-player commands are refused.
        assertEquals("RainbowChat enabled!\n§cYou can't execute this command as the console!\n§cYou can't execute this command as the console!\n",
                run("/myrbc hey", "/myrbpattern 1"));
    }
}
