// Stand-in for the host client's API: the scene's objects, nearest to the local player first.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.TileObject;
import net.unethicalite.api.Scene;

public final class TileObjects {

    private TileObjects() {
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> IntStream.of(ids).anyMatch(id -> id == object.getId()));
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Scene.objects.stream()
                .filter(filter)
                .min(Comparator.comparingInt(object -> object.getWorldLocation()
                        .distanceTo(Scene.local.getWorldLocation())))
                .orElse(null);
    }
}
