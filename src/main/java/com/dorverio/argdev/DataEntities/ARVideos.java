/*
 * Empty class with no fields or methods at all.
 */
package com.dorverio.argdev.DataEntities;

public class ARVideos {
}
