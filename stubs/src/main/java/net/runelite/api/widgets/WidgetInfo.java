// Stand-in for the host client's API: the widgets the plug-in asks for.
package net.runelite.api.widgets;

public enum WidgetInfo {
    DIALOG_SPRITE_TEXT
}
