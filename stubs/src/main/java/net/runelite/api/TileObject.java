// Stand-in for the host client's API: an object of the scene on its tile.
package net.runelite.api;

import java.util.Arrays;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;

public class TileObject {

    private final int id;
    private final WorldPoint location;

    public TileObject(int id, WorldPoint location) {
        this.id = id;
        this.location = location;
    }

    public int getId() {
        return id;
    }

    public WorldPoint getWorldLocation() {
        return location;
    }

    public void interact(String action) {
        Scene.record.add(Arrays.asList("interact", id, action));
    }
}
