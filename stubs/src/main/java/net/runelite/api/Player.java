// Stand-in for the host client's API: a player on its tile.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player {

    private final WorldPoint location;

    public Player(WorldPoint location) {
        this.location = location;
    }

    public WorldPoint getWorldLocation() {
        return location;
    }
}
