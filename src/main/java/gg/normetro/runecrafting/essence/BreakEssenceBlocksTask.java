package gg.normetro.runecrafting.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Breaking Essence Blocks"
)
public class BreakEssenceBlocksTask extends Task {

    private static final int DARK_ESSENCE_BLOCK_ID = 13446;
    private static final int CHISEL_ID = 1755;

    private final SquireZeahRunecrafter runecrafter;
    private final ZeahEssenceHandler handler;

    private final static int maxBatchSize = 8;

    @Inject
    public BreakEssenceBlocksTask(ZeahEssenceHandler handler, SquireZeahRunecrafter runecrafter) {
        this.handler = handler;
        this.runecrafter = runecrafter;
    }

    @Override
    public boolean run() {

        // Breaking stops once the handler's count reaches its remaining limit, or while the
        // runecrafter is not running.
        if (!runecrafter.isRunning() || hasReachedLimit()) {
            return false;
        }

        List<Item> essenceItems = getEssenceItems();
        if (essenceItems.isEmpty()) {
            return false;
        }

        useEssenceOnChisel(essenceItems);
        return true;
    }

    private List<Item> getEssenceItems() {
        return Inventory.getAll(DARK_ESSENCE_BLOCK_ID);
    }

    // Uses the chisel on up to maxBatchSize blocks per run
    private void useEssenceOnChisel(List<Item> items) {
        // For example, with 20 blocks, 8 are used this run and the other 12 on later runs.
        int batchSize = Math.min(maxBatchSize, items.size());

        for (int i = 0; i < batchSize; i++) {
            Item essenceItem = items.get(i);

            // Each block is used on the first chisel found in the inventory.
            essenceItem.useOn(Inventory.getFirst(CHISEL_ID));
        }

    }

    private boolean hasReachedLimit() {
        int count = handler.getCount();
        int allowedLimit = handler.getRemainingEssence();
        // For example, a count of 92 while all four bonus kinds are carried meets the limit of 92.
        return count >= allowedLimit;
    }
}
