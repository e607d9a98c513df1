/*
 * Model of one news item: its title, detail text and a list of image strings.
 */
package com.dorverio.argdev.DataEntities;

import java.util.List;

public class NewsByID {
    public String title;
    public String detail;
    public List<String> images;
}
