/*
 * Runs a looped plug-in that, on each tick, tries five tasks in a fixed order and stops at the
 * first one that reports it acted. It logs that task's TaskDesc name. startUp puts the running
 * flag back to false, marks the ZeahEssenceHandler's count as uncounted and rebuilds the task list
 * from the injector, so it must run before loop. The tasks and the handler can read and set the
 * running flag through this class.
 */
package gg.normetro.runecrafting;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.essence.ActivateBloodEssenceTask;
import gg.normetro.runecrafting.essence.BreakEssenceBlocksTask;
import gg.normetro.runecrafting.essence.CraftBloodRunes;
import gg.normetro.runecrafting.essence.CreateDarkEssence;
import gg.normetro.runecrafting.essence.Initialization;
import gg.normetro.runecrafting.essence.ZeahEssenceHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.plugins.LoopedPlugin;

/**
 * Singleton, so the handler and the tasks share its running flag.
 */
@PluginDescriptor(name = "Squire Zeah Runecrafter")
@Singleton
public class SquireZeahRunecrafter extends LoopedPlugin {

    private static final Logger log = Logger.getLogger(SquireZeahRunecrafter.class.getName());

    /** One game tick. */
    private static final int TICK_DELAY = 600;
    /** The handler's count while the fragments are still to be counted. */
    private static final int UNCOUNTED = -1;

    private final Injector injector;
    private final List<Task> tasks = new ArrayList<>();
    private boolean running;

    @Inject
    public SquireZeahRunecrafter(Injector injector) {
        this.injector = injector;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    protected void startUp() {
        running = false;
        // A count of UNCOUNTED makes the first task count the fragments again after a restart
        // instead of reusing an old count.
        injector.getInstance(ZeahEssenceHandler.class).setCount(UNCOUNTED);
        // Clearing first means a second startUp does not leave every task in the list twice.
        tasks.clear();
        // The list order is the priority order, because loop stops at the first task that acts;
        // Initialization comes first so counting happens before any crafting step.
        for (Class<? extends Task> type : List.of(Initialization.class, CreateDarkEssence.class,
                BreakEssenceBlocksTask.class, ActivateBloodEssenceTask.class, CraftBloodRunes.class)) {
            tasks.add(injector.getInstance(type));
        }
    }

    // Runs the tasks in order until one acts
    @Override
    protected int loop() {
        for (Task task : tasks) {
            if (task.run()) {
                // Every listed task class must carry TaskDesc, or getAnnotation gives null here.
                log.info(task.getClass().getAnnotation(TaskDesc.class).name());
                break;
            }
        }
        // The same one-tick delay is returned whether or not any task acted.
        return TICK_DELAY;
    }
}
