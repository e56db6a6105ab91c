// Stand-in for the host client's API: a widget showing a text.
package net.runelite.api.widgets;

public class Widget {

    private final String text;

    public Widget(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
