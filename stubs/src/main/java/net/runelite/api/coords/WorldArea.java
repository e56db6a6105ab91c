// Stand-in for the host client's API: a rectangle of tiles on one plane.
package net.runelite.api.coords;

import net.runelite.api.Player;

public class WorldArea {

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int plane;

    public WorldArea(int x, int y, int width, int height, int plane) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.plane = plane;
    }

    public boolean contains(Player player) {
        WorldPoint tile = player.getWorldLocation();
        return tile.getPlane() == plane && tile.getX() >= x && tile.getX() < x + width
                && tile.getY() >= y && tile.getY() < y + height;
    }
}
