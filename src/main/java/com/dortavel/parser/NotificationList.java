package com.dortavel.parser;

import java.io.Serializable;

/**
 * A received push notification; the messaging service creates one per message it shows and
 * reads nothing from it.
 */
public class NotificationList implements Serializable {
}
