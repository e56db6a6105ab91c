package gg.normetro.runecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.runecrafting.essence.ActivateBloodEssenceTask;
import gg.normetro.runecrafting.essence.CraftBloodRunes;
import gg.normetro.runecrafting.essence.CreateDarkEssence;
import gg.normetro.runecrafting.essence.ZeahEssenceHandler;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SquireZeahRunecrafterTest {

    private Injector injector;
    private SquireZeahRunecrafter plugin;
    private ZeahEssenceHandler handler;

    @BeforeEach
    void startUp() {
        // Scene is static, so the previous test's inventory, objects, dialog and record must be
        // wiped first.
        Scene.clear();
        // A fresh injector per test gives a new plug-in, so no task list, flag or count carries
        // over between tests.
        injector = Guice.createInjector();
        plugin = injector.getInstance(SquireZeahRunecrafter.class);
        plugin.startUp();
        // The tests rely on this being the same handler instance that startUp reset and the tasks
        // use.
        handler = injector.getInstance(ZeahEssenceHandler.class);
    }

    // A constant as the class itself decodes it, read at run time
    private static Object hidden(Class<?> type, String name) throws ReflectiveOperationException {
        // getDeclaredField also finds private fields, and get(null) works here only because the
        // constants are static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static String firstAction(Class<?> type) throws ReflectiveOperationException {
        return ((String[]) hidden(type, "actions"))[0];
    }

    // Compares without printing, so that no decoded value reaches the output
    private static void assertDid(List<?>... deeds) {
        // List.equals compares entry by entry, so the number and order of deeds must match
        // exactly.
        assertTrue(Arrays.asList(deeds).equals(Scene.record));
    }

    private void running(int count) {
        plugin.setRunning(true);
        handler.setCount(count);
    }

    private static void standAt(int x, int y) {
        Scene.local = new Player(new WorldPoint(x, y, 0));
    }

    private String dialogWithCount(String count) throws ReflectiveOperationException {
        // The filler around the count only checks that the handler finds the number between the
        // two separators.
        return "a" + hidden(ZeahEssenceHandler.class, "COUNT_INNER_SEPARATOR") + count
                + hidden(ZeahEssenceHandler.class, "COUNT_OUTER_SEPARATOR") + "b";
    }

    @Test
    void startCountsTheFragmentsFromTheirDialog() throws ReflectiveOperationException {
        Scene.carry(7938, 1);
        // The first tick only opens the fragments' count dialog, so the plug-in is not yet
        // running.
        plugin.loop();
        assertDid(Arrays.asList("interact", 7938, hidden(ZeahEssenceHandler.class, "FRAGMENTS_ACTION")));
        assertFalse(plugin.isRunning());

        Scene.dialog = dialogWithCount("57");
        // The second tick reads 57 from the dialog and only then starts running.
        plugin.loop();
        assertEquals(57, handler.getCount());
        assertTrue(plugin.isRunning());
    }

    @Test
    void startWithoutFragmentsRunsFromZero() {
        // With no fragments carried there is nothing to count, so the count starts at 0 and
        // running begins at once.
        plugin.loop();
        assertEquals(0, handler.getCount());
        assertTrue(plugin.isRunning());
    }

    @Test
    void unreadableDialogStoresTheErrorValue() throws ReflectiveOperationException {
        // Both a missing text and a non-numeric count store -5 and leave the plug-in stopped.
        handler.handleDialogText(null);
        assertEquals(-5, handler.getCount());
        handler.handleDialogText(dialogWithCount("many"));
        assertEquals(-5, handler.getCount());
        assertFalse(plugin.isRunning());
    }

    @Test
    void createsDarkEssenceAtTheNearAltar() throws ReflectiveOperationException {
        running(0);
        Scene.carry(13445, 28);
        standAt(1718, 3882);
        // The altar is 2 tiles from the player by the larger axis, which is near enough to
        // interact directly.
        Scene.objects.add(new TileObject(27979, new WorldPoint(1716, 3883, 0)));
        plugin.loop();
        assertDid(Arrays.asList("interact", 27979, firstAction(CreateDarkEssence.class)));
    }

    @Test
    void walksToTheDarkAltarWhenNoneIsNear() {
        running(0);
        Scene.carry(13445, 28);
        standAt(1718, 3882);
        // At 6 tiles the altar is too far, so the task walks instead of interacting.
        Scene.objects.add(new TileObject(27979, new WorldPoint(1712, 3882, 0)));
        plugin.loop();
        assertEquals("[[walk, (1718, 3882, 0)]]", Scene.record.toString());

        Scene.record.clear();
        // While a walk is under way, shouldWalk is false and no second walk is recorded.
        Scene.walking = true;
        plugin.loop();
        assertTrue(Scene.record.isEmpty());
    }

    @Test
    void breaksAtMostEightBlocksATick() {
        running(0);
        Scene.carry(1755, 1);
        Scene.carry(13446, 20);
        // With 20 blocks and a chisel, one tick issues only 8 useOn deeds.
        plugin.loop();
        assertEquals(8, Scene.record.size());
        assertTrue(Scene.record.stream().allMatch(Arrays.asList("useOn", 13446, 1755)::equals));
    }

    @Test
    void eachBonusKindCarriedLowersTheLimitByFour() throws ReflectiveOperationException {
        // Each bonus kind costs 4 from 108: the kinds 565, 26390 and 26392 give 96 even though 565
        // is carried twice, and an item whose name holds the bonus part gives 92.
        assertEquals(108, handler.getRemainingEssence());
        Scene.carry(565, 2);
        Scene.carry(26390, 1);
        Scene.carry(26392, 1);
        assertEquals(96, handler.getRemainingEssence());
        Scene.inventory.add(new Item(1, "a" + hidden(ZeahEssenceHandler.class, "BONUS_ITEM_NAME_PART")));
        assertEquals(92, handler.getRemainingEssence());

        Scene.carry(1755, 1);
        Scene.carry(13446, 3);
        // A count of 92 has reached the limit of 92, so no task acts; at 91 all 3 blocks are
        // broken, fewer than the cap of 8.
        running(92);
        plugin.loop();
        assertTrue(Scene.record.isEmpty());
        running(91);
        plugin.loop();
        assertEquals(3, Scene.record.size());
    }

    @Test
    void activatesBloodEssence() throws ReflectiveOperationException {
        running(0);
        Scene.carry(26390, 1);
        plugin.loop();
        assertDid(Arrays.asList("interact", 26390, hidden(ActivateBloodEssenceTask.class, "ACTIVATE_ACTION")));
    }

    @Test
    void craftsBloodRunesAtTheAltar() throws ReflectiveOperationException {
        running(0);
        Scene.carry(7938, 1);
        standAt(1719, 3828);
        TileObject altar = new TileObject(27978, new WorldPoint(1716, 3827, 0));
        Scene.objects.add(altar);
        plugin.loop();
        assertDid(Arrays.asList("interact", 27978, firstAction(CraftBloodRunes.class)));

        Scene.record.clear();
        // Once the altar cannot be interacted with, the task walks to the altar area's tile
        // instead.
        Scene.unreachable.add(altar);
        plugin.loop();
        assertEquals("[[walk, (1719, 3828, 0)]]", Scene.record.toString());
    }

    @Test
    void aFullTripGoesToTheBloodAltar() {
        Scene.carry(13446, 28);
        running(107);
        // With no bonus items, 107 is one short of the 108 limit, so the crafting task does
        // nothing; at 108 the plug-in heads to the blood altar.
        assertFalse(injector.getInstance(CraftBloodRunes.class).run());
        running(108);
        plugin.loop();
        assertEquals("[[walk, (1719, 3828, 0)]]", Scene.record.toString());
    }
}
