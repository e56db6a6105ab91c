package gg.normetro.runecrafting;

import com.google.inject.Guice;

import java.util.List;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;

/**
 * The host's part: starts the plug-in through Guice and ticks it over five scenes of the stand-in,
 * printing what the plug-in did, targets by id and walks by tile.
 */
public class SquireZeahRunecrafterExample {

    public static void main(String[] args) {
        // Taken from Guice rather than built with new, so the tasks get this same singleton
        // instance.
        SquireZeahRunecrafter plugin = Guice.createInjector().getInstance(SquireZeahRunecrafter.class);
        // startUp is protected; this class reaches it by sharing the package.
        plugin.startUp();

        tick(plugin, "A start with no fragments");

        Scene.local = new Player(new WorldPoint(1718, 3882, 0));
        Scene.objects.add(new TileObject(27979, new WorldPoint(1716, 3883, 0)));
        Scene.carry(13445, 28);
        tick(plugin, "A full inventory of dense essence blocks beside the dark altar");

        // After the clear the altar and the tile of the last scene are gone, so this scene stands
        // at (0, 0, 0).
        Scene.carry(13446, 20);
        Scene.carry(1755, 1);
        tick(plugin, "Dark essence blocks with a chisel");

        Scene.carry(26390, 1);
        tick(plugin, "Blood essence");

        // A new Player replaces the old one, because a player's tile is fixed once built.
        Scene.local = new Player(new WorldPoint(1719, 3828, 0));
        Scene.objects.add(new TileObject(27978, new WorldPoint(1716, 3827, 0)));
        Scene.carry(7938, 1);
        tick(plugin, "Fragments and no blocks inside the blood altar's area");
    }

    // One tick over the scene set before it; the next scene starts empty
    private static void tick(SquireZeahRunecrafter plugin, String scene) {
        System.out.println(scene + ":");
        plugin.loop();
        for (List<Object> deed : Scene.record) {
            // An interaction's action string stays unprinted
            System.out.println("  " + deed.subList(0, "interact".equals(deed.get(0)) ? 2 : deed.size()));
        }
        Scene.clear();
    }
}
