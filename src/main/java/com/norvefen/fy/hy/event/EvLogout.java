package com.norvefen.fy.hy.event;

/**
 * Posted when the player has been logged out.
 */
public class EvLogout {
}
