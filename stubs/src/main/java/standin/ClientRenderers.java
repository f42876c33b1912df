// The stand-in game's client start: does what the game does for a mod's client parts when it loads
// its resources (client setup, entity renderer registration and construction, GeckoLib's render providers).
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public final class ClientRenderers {
    /** The renderers built at the last resource load, by entity type. */
    public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    private ClientRenderers() {
    }

    static void start(Game game) {
        game.modBus.post(new FMLClientSetupEvent());
        Minecraft minecraft = Minecraft.getInstance();
        EntityRenderersEvent.RegisterRenderers registration = game.modBus.post(new EntityRenderersEvent.RegisterRenderers());
        // Built as the game does on a resource load: every provider with one context; a renderer that
        // cannot be built leaves its entity type without one.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(minecraft.getEntityModels(), minecraft.getResourceManager());
        RENDERERS.clear();
        registration.getProviders().forEach((type, provider) -> {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            try {
                EntityRenderer<?> renderer = provider.create(context);
                RENDERERS.put(type, renderer);
                System.out.println("renderer " + id + " -> " + renderer.getClass().getSimpleName());
            } catch (RuntimeException e) {
                System.out.println("renderer " + id + " failed: " + e);
            }
        });
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            if (!id.getNamespace().equals("minecraft") && !RENDERERS.containsKey(type)) System.out.println("renderer " + id + " missing");
        }
        // GeckoLib collects each GeoItem's render provider; the armour model is built on its first
        // draw, asked for here for the slot the piece goes in.
        Map<String, Integer> armour = new LinkedHashMap<>();
        for (Item item : BuiltInRegistries.ITEM) {
            if (!(item instanceof GeoItem geoItem)) continue;
            EquipmentSlot slot = item instanceof ArmorItem armor ? armor.getEquipmentSlot() : null;
            geoItem.createGeoRenderer((GeoRenderProvider provider) -> {
                // GeckoLib passes the wearing entity and the vanilla model while drawing; here
                // both are null, and an item that is not armour gets a null slot.
                HumanoidModel<?> model = provider.getGeoArmorRenderer(null, new ItemStack(item), slot, null);
                if (model != null) armour.merge(model.getClass().getSimpleName(), 1, Integer::sum);
            });
        }
        armour.forEach((renderer, count) -> System.out.println("armour renderer x" + count + " -> " + renderer));
        for (Item item : BuiltInRegistries.ITEM) {
            if (!ItemProperties.of(item).isEmpty())
                System.out.println("item properties " + BuiltInRegistries.ITEM.getKey(item) + " " + ItemProperties.of(item).keySet());
        }
    }
}
