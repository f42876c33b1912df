/*
 * Holds the client's list of selectable origins with their preview gear, plus flags for whether
 * the list has arrived and whether gear will be granted. accept replaces the whole list and marks
 * it ready, and reset returns every field to its empty state. Callers should check ready before
 * trusting entries, since an empty list is also the reset state.
 */
package com.alrotro.fritzsrpg.race.client;

import com.alrotro.fritzsrpg.race.PlayerRace;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Immutable catalog of the selectable origins and their preview gear. */
public final class OriginClientCatalog {
  private static List<Entry> entries = List.of();
  private static boolean ready;
  private static boolean gearWillBeGranted;

  private OriginClientCatalog() {}

  public static boolean ready() {
    return ready;
  }

  public static List<Entry> entries() {
    return entries;
  }

  public static boolean gearWillBeGranted() {
    return gearWillBeGranted;
  }

  public static void accept(List<Entry> incoming, boolean grantGear) {
    var accepted = new ArrayList<Entry>();
    for (Entry entry : incoming) {
      // Keeps only selectable origins and only the first entry for each origin, so a later
      // duplicate is dropped.
      if (entry.origin().selectable()
          && accepted.stream().noneMatch(old -> old.origin() == entry.origin())) {
        accepted.add(new Entry(entry.origin(), entry.equipment(), entry.inventory()));
      }
    }
    entries = List.copyOf(accepted);
    gearWillBeGranted = grantGear;
    ready = true;
  }

  public static void reset() {
    entries = List.of();
    ready = false;
    gearWillBeGranted = false;
  }

  public record Entry(
      PlayerRace origin,
      List<ItemStack> equipment,
      List<ItemStack> inventory
  ) {
    public Entry {
      if (origin == null) {
        throw new IllegalArgumentException("Origin is required");
      }
      // Equipment always ends up as exactly six slots: two stacks become slots 0–1 plus four
      // EMPTY, while eight stacks lose the last two.
      var slots = new ArrayList<ItemStack>(6);
      for (int slot = 0; slot < 6; slot++) {
        ItemStack stack = slot < equipment.size() ? equipment.get(slot) : ItemStack.EMPTY;
        slots.add(stack == null ? ItemStack.EMPTY : stack.copy());
      }
      equipment = List.copyOf(slots);
      // The limit runs before the filter, so null or empty stacks among the first 54 still use up
      // places.
      inventory = inventory.stream()
          .limit(54)
          .filter(stack -> stack != null && !stack.isEmpty())
          .map(ItemStack::copy)
          .toList();
    }

    public Entry(PlayerRace origin, List<ItemStack> equipment) {
      this(origin, equipment, List.of());
    }
  }
}
