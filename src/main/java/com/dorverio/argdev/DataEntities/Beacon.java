/*
 * Gson model of the beacon response, with the items in data.
 */
package com.dorverio.argdev.DataEntities;

import java.util.List;

public class Beacon {
    public List<LocationEntitie> data;
}
