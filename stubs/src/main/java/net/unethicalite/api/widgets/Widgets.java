// Stand-in for the host client's API: the scene's open dialog, the one widget it has.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.Scene;

public final class Widgets {

    private Widgets() {
    }

    /** The open dialog's text widget, or null while no dialog is open. */
    public static Widget get(WidgetInfo info) {
        return Scene.dialog == null ? null : new Widget(Scene.dialog);
    }
}
