/*
 * Declares an empty public class with no fields, methods or explicit supertype.
 */
package com.dortavel;

public class AssignedFormsAdapter { }
