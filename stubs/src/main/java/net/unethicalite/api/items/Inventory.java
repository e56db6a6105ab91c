// Stand-in for the host client's API: answers from the scene's inventory.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.Item;
import net.unethicalite.api.Scene;

public final class Inventory {

    private static final int SLOTS = 28;

    private Inventory() {
    }

    public static boolean isFull() {
        return Scene.inventory.size() >= SLOTS;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static boolean contains(Predicate<Item> filter) {
        return Scene.inventory.stream().anyMatch(filter);
    }

    public static Item getFirst(int... ids) {
        List<Item> items = getAll(ids);
        return items.isEmpty() ? null : items.get(0);
    }

    public static List<Item> getAll(int... ids) {
        return Scene.inventory.stream()
                .filter(item -> IntStream.of(ids).anyMatch(id -> id == item.getId()))
                .collect(Collectors.toList());
    }
}
