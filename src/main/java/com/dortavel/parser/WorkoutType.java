/*
 * Empty Serializable type that declares no fields or behaviour of its own.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class WorkoutType implements Serializable{

 }
