/*
 * Gson model of the locations and news responses, with their items in data.
 */
package com.dorverio.argdev.DataEntities;

import java.util.List;

public class BaseModelLocations {
    public List<LocationEntitie> data;
}
