// Stand-in for the host client's API: an item of the scene's inventory.
package net.runelite.api;

import java.util.Arrays;

import net.unethicalite.api.Scene;

/**
 * Only appends each interact or useOn to Scene.record; unlike the client's item, it acts on no
 * game.
 */
public class Item {

    private final int id;
    private final String name;

    public Item(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void interact(String action) {
        Scene.record.add(Arrays.asList("interact", id, action));
    }

    public void useOn(Item other) {
        Scene.record.add(Arrays.asList("useOn", id, other == null ? null : other.id));
    }
}
