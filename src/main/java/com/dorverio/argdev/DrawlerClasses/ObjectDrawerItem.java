/*
 * One drawer entry: a drawable resource id for its icon and a display name.
 */
package com.dorverio.argdev.DrawlerClasses;

public class ObjectDrawerItem {
    public int icon;
    public String name;

    public ObjectDrawerItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
