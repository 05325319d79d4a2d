/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.dortavel.locationTracker;

public class GPSTracker {}
