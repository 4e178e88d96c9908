/*
 * Drives the fentaLix plug-in end to end through ServerStandIn, which enables it over a fresh
 * JUnit temp folder and then acts on typed lines (join, quit, cmd, give, click, hit). Players, the
 * logger and the command replies all print into one shared byte buffer. start can first write a
 * config.yml so the plug-in reads that text, and run drains the buffer after each batch, so every
 * assertion sees only the output of its own lines. A choice is made by clicking menu slot 20,
 * which holds pop in the default config, and is checked through the sound line a later hit prints.
 */
package com.fentalix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ServerStandIn;

/** Each test enables the plug-in through the server stand-in and drives it with typed lines. */
class FentaLixTest {
    /**
     * The line a hit prints once bob has equipped pop; choosing pop in the menu prints the same
     * line as its preview.
     */
    private static final String POP = "bob hears ENTITY_ITEM_PICKUP volume 1.0 pitch 1.5\n";
    /** Not the default config: an unknown material and sound name, and a sound under the status button. */
    private static final String ODD = "sounds:\n  odd: {material: NOPE, sound-effect: NOPE, permission: p, slot: 10, volume: 0.5}\n"
            + "  under: {material: BELL, slot: 49}\n";

    /**
     * JUnit gives each test a new folder, so every test starts with no config.yml under
     * plugins/fentaLix.
     */
    @TempDir
    File run;
    /**
     * Every printed line lands here; run empties the buffer after each read.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ServerStandIn server;

    private Path config() {
        // ServerStandIn puts the data folder at run/plugins/ plus the name from plugin.yml, and
        // config.yml sits inside it.
        return run.toPath().resolve("plugins/fentaLix/config.yml");
    }

    /** Enables the plug-in, over the given config.yml when there is one, and returns what it printed. */
    private String start(String config) throws Exception {
        // The file is written before the server is built, because building it already enables the
        // plug-in, which reads the config.
        if (config != null) {
            Files.createDirectories(config().getParent());
            Files.writeString(config(), config);
        }
        // Autoflush in UTF-8 keeps symbols such as ✔ and » intact and keeps the lines in order.
        server = new ServerStandIn(run, new PrintStream(out, true, UTF_8));
        // With no lines, this returns only what enabling printed, such as the count of loaded
        // sounds.
        return run();
    }

    private String run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        // Read, then reset, so the next call returns only its own output.
        String text = out.toString(UTF_8);
        out.reset();
        return text;
    }

    /** Starts on the default config with bob, who may use pop, having chosen it. */
    private void bobChosePop() throws Exception {
        start(null);
        // In the default menu slot 20 holds pop, so this click equips it.
        run("join bob fentalix.use.pop", "cmd bob hitsound", "click bob 20");
    }

    @Test
    void enableLoadsDefaultConfigAndDisableLogs() throws Exception {
        String log = start(null);
        assertTrue(Files.exists(config()));
        // The bundled config.yml defines 5 sounds, and the two log lines must appear in this
        // order.
        assertTrue(log.contains("[INFO] [fentaLix] Loaded 5 hit sounds.\n[INFO] [fentaLix] fentaLix v1.0 enabled."), log);
        server.stop();
        // Only what stop printed, since run drained the enable output.
        assertEquals("[INFO] [fentaLix] fentaLix disabled.\n", run());
    }

    @Test
    void configWithoutSoundsWarns() throws Exception {
        // A config without a sounds key must log this warning while enabling.
        assertTrue(start("messages: {}\n").contains("[WARNING] [fentaLix] No sounds section found in config.yml"));
    }

    @Test
    void menuShowsEachSoundLockedOrUnlockedAndRefusesConsole() throws Exception {
        start(null);
        String menu = run("join bob fentalix.use.pop", "cmd bob hitsound");
        assertTrue(menu.contains("bob sees \"     &8» Select Hit Sound «\"\n  0 GRAY_STAINED_GLASS_PANE \" \"\n"), menu);
        assertTrue(menu.contains("  20 SLIME_BALL \"&ePop\" | \"&7A light pop.\" | \"\" | \"&a✔ Unlocked\" | \"&a▶ Click to equip!\"\n"));
        assertTrue(menu.contains("  21 BELL \"&6Bell\" | \"&7A clear chime.\" | \"\" | \"&c✕ Locked\"\n"));
        assertTrue(menu.contains("  49 NETHER_STAR \"&e&lCurrent Selection\" | \"&7Currently Active: &cNone (Muted)\"\n"));
        // The console is not a Player, so it gets the players-only reply with %prefix% expanded.
        assertEquals("console: &bxHitSound &8» &cOnly players can open the hit sound menu.\n", run("cmd console hitsound"));
    }

    @Test
    void choosingStoresPreviewsAndMarksTheSound() throws Exception {
        start(null);
        // give puts a BELL in slot 20 of bob's own inventory, the same index as pop's menu slot.
        run("join bob fentalix.use.pop", "give bob 20 BELL", "cmd bob hitsound");
        // Raw slot 65 lies past the 54 menu slots, and getSlot maps it to (65 - 54 + 9) % 36 = 20
        // in bob's inventory, so the click is cancelled without equipping anything.
        assertEquals("bob's click was cancelled\n", run("click bob 65"));
        // The order is fixed: the view closes, the preview plays, the message follows, and only
        // then does ServerStandIn report the cancelled click.
        assertEquals("bob's view closed\n" + POP + "bob: &bxHitSound &8» &7Your hit sound has been updated to: &ePop\n"
                + "bob's click was cancelled\n", run("click bob 20"));
        // Reopening marks pop as active, and the status button at 49 names it.
        String menu = run("cmd bob hitsound");
        assertTrue(menu.contains("\"&a▶ Click to equip!\" | \"&b&l● Currently Active\"\n"), menu);
        assertTrue(menu.contains("\"&7Currently Active: &ePop\""));
        // bob lacks the permission for bell at slot 21, so he is refused and pop stays equipped,
        // as the hit below shows.
        assertEquals("bob: &bxHitSound &8» &cYou do not have permission to unlock this sound!\nbob's view closed\n"
                + "bob's click was cancelled\n", run("click bob 21"));
        assertEquals(POP, run("hit bob zombie"));
    }

    @Test
    void unknownNamesFallBackInTheMenuButStaySilentOnHits() throws Exception {
        start(ODD);
        String menu = run("join bob p", "cmd bob hitsound");
        // NOPE is no Material, so odd's item at slot 10 falls back to STONE.
        assertTrue(menu.contains("  10 STONE"));
        // under asks for slot 49, yet the status button still shows there.
        assertTrue(menu.contains("  49 NETHER_STAR"));
        // odd is still chosen, and the preview falls back to ENTITY_EXPERIENCE_ORB_PICKUP at the
        // configured volume 0.5 and pitch 1.0.
        assertTrue(run("click bob 10").contains("bob hears ENTITY_EXPERIENCE_ORB_PICKUP volume 0.5 pitch 1.0\n"));
        // A hit plays nothing because NOPE names no Sound.
        assertEquals("", run("hit bob zombie"));
    }

    @Test
    void buttonsMuteCloseAndStatus() throws Exception {
        bobChosePop();
        run("cmd bob hitsound");
        // Clicking the status button at 49 only cancels the click.
        assertEquals("bob's click was cancelled\n", run("click bob 49"));
        // Slot 53 closes the view.
        assertEquals("bob's view closed\nbob's click was cancelled\n", run("click bob 53"));
        run("cmd bob hitsound");
        // Slot 45 mutes: the view closes and the reply comes before the click report.
        assertEquals("bob's view closed\nbob: &bxHitSound &8» &cHit sounds have been muted!\nbob's click was cancelled\n",
                run("click bob 45"));
        assertEquals("", run("hit bob zombie"));
    }

    @Test
    void viewWithAnotherTitleIsLeftAlone() throws Exception {
        bobChosePop();
        run("join amy", "cmd amy hitsound");
        // Changing the configured title means amy's already-open view no longer carries the title
        // the plug-in now looks for.
        Files.writeString(config(), Files.readString(config()).replace("Select Hit Sound", "Other"));
        run("cmd console hitsound reload");
        // The click on a view with another title is not cancelled.
        assertEquals("amy's click went through\n", run("click amy 20"));
    }

    @Test
    void hitPlaysOnlyForAPlayerHittingALivingEntity() throws Exception {
        start(null);
        // Join lines are stripped out, and a hit before any choice plays nothing.
        assertEquals("", run("join bob fentalix.use.pop", "join amy", "hit bob zombie").replaceAll(".* joined the game\n", ""));
        run("cmd bob hitsound", "click bob 20");
        // A player counts as a living target, since Player extends LivingEntity through
        // HumanEntity.
        assertEquals(POP, run("hit bob amy"));
        // Nothing plays when a zombie is the damager, when the target is an arrow (a plain
        // Entity), or when the event arrives cancelled.
        assertEquals("", run("hit zombie bob", "hit bob arrow", "hit bob zombie cancelled"));
    }

    @Test
    void reloadDropsRemovedSoundsButKeepsStoredKeys() throws Exception {
        bobChosePop();
        String config = Files.readString(config());
        // bob lacks fentalix.reload, so the reload is refused.
        assertEquals("bob: &bxHitSound &8» &cYou do not have permission to reload fentaLix.\n", run("cmd bob hitsound reload"));
        // (?s) lets .*? run across lines, so this cuts pop's whole block up to the bell key and
        // leaves 4 of the 5 sounds.
        Files.writeString(config(), config.replaceAll("(?s)  pop:.*?  bell:", "  bell:"));
        assertTrue(run("cmd console hitsound reload").contains("Loaded 4 hit sounds."));
        // bob's stored choice still points at pop, but with pop gone nothing plays.
        assertEquals("", run("hit bob zombie"));
        assertFalse(run("cmd bob hitsound").contains("SLIME_BALL"));
        // Restoring the file and reloading brings pop back, and bob hears it again without
        // choosing it anew.
        Files.writeString(config(), config);
        run("cmd console hitsound reload");
        assertEquals(POP, run("hit bob zombie"));
    }

    @Test
    void selectionSurvivesRejoin() throws Exception {
        bobChosePop();
        // ServerStandIn keeps each name's data container across quit and join, so the choice
        // survives.
        run("quit bob", "join bob fentalix.use.pop");
        assertEquals(POP, run("hit bob zombie"));
    }
}
