// The stand-in game's Curios part: the spellbook slot Iron's gives every player, filled by Curios'
// `/curios replace spellbook 0 <player> with <item>`. While a spell book sits there, its spellbook
// attributes apply to the wearer, as Curios does for an equipped curio.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

final class CurioSlots {
    private static final ResourceLocation SPELLBOOK_BONUS = ResourceLocation.fromNamespaceAndPath("curios", "spellbook");
    /** Each player's spellbook slot, by UUID (kept through relog and respawn, as Curios keeps it with the player). */
    private static final Map<UUID, ItemStack> SPELLBOOKS = new HashMap<>();

    private CurioSlots() {
    }

    static void start() {
        NeoForge.EVENT_BUS.addListener((PlayerTickEvent.Post event) -> apply(event.getEntity()));
    }

    static void equipSpellbook(Player player, ItemStack stack) {
        SPELLBOOKS.put(player.getUUID(), stack);
    }

    static ItemStack spellbook(Player player) {
        return SPELLBOOKS.getOrDefault(player.getUUID(), ItemStack.EMPTY);
    }

    /** The book's bonuses as modifiers on the wearer while it is in the slot, and none once it is gone. */
    private static void apply(Player player) {
        if (player.level().isClientSide()) return;
        for (AttributeInstance instance : player.getAttributes().getInstances()) instance.removeModifier(SPELLBOOK_BONUS);
        if (!(spellbook(player).getItem() instanceof SpellBook book)) return;
        for (AttributeContainer bonus : book.getSpellbookAttributes()) {
            AttributeInstance instance = player.getAttribute(bonus.attribute());
            if (instance != null) instance.addTransientModifier(new AttributeModifier(SPELLBOOK_BONUS, bonus.value(), bonus.operation()));
        }
    }
}
