/*
 * Empty class with no fields, methods or supertype beyond Object.
 */
package com.dortavel.services;

public class JobSchedulerReceiver {

}
