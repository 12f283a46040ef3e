/*
 * Holds a name that is fixed at construction and a selected flag that can change later.
 */
package com.example.ipawidgetapp;

public class Headers {
    private String name;
    private boolean selected;

    public Headers(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
