// Stand-in for the host client's API: the scene that a caller sets, and a record of what the plug-in did.
package net.unethicalite.api;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

public final class Scene {

    public static final List<Item> inventory = new ArrayList<>();
    public static final List<TileObject> objects = new ArrayList<>();
    /** Objects that Reachable.isInteractable refuses. */
    public static final Set<TileObject> unreachable = new HashSet<>();
    public static Player local;
    /** The open dialog's text; null while no dialog is open. */
    public static String dialog;
    /** Whether a walk is under way. */
    public static boolean walking;
    /** A deed an entry: interact with the target's id and the action, useOn with both items' ids, walk with its tile. */
    public static final List<List<Object>> record = new ArrayList<>();

    static {
        clear();
    }

    private Scene() {
    }

    public static void clear() {
        inventory.clear();
        objects.clear();
        unreachable.clear();
        local = new Player(new WorldPoint(0, 0, 0));
        dialog = null;
        walking = false;
        record.clear();
    }

    public static void carry(int id, int amount) {
        for (int i = 0; i < amount; i++) {
            inventory.add(new Item(id, ""));
        }
    }
}
