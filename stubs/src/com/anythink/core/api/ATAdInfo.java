/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: just the members the
 * library calls.
 */
package com.anythink.core.api;

public class ATAdInfo {
}
