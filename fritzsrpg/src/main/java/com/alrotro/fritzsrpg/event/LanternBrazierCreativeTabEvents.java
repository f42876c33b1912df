/*
 * Final class with no members; its private constructor blocks instantiation from outside.
 */
package com.alrotro.fritzsrpg.event;

public final class LanternBrazierCreativeTabEvents {
    private LanternBrazierCreativeTabEvents() {}

}
