// Stand-in for the host client's API: a tile.
package net.runelite.api.coords;

public class WorldPoint {

    private final int x;
    private final int y;
    private final int plane;

    public WorldPoint(int x, int y, int plane) {
        this.x = x;
        this.y = y;
        this.plane = plane;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPlane() {
        return plane;
    }

    /** Tiles apart, the larger of the two axes. */
    public int distanceTo(WorldPoint other) {
        // Ignores the plane in this stub, unlike RuneLite, which gives Integer.MAX_VALUE for
        // points on different planes.
        return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + plane + ")";
    }
}
