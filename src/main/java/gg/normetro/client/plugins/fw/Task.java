package gg.normetro.client.plugins.fw;

/**
 * One step of a plug-in's loop, named by its {@link TaskDesc}.
 */
public abstract class Task {

    /**
     * @return true when the task acted this tick
     */
    public abstract boolean run();
}
