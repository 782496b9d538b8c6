/*
 * Registers this mod's recipe serializers and recipe types, a datapack registry for trade hints, a
 * server-to-client payload and a common config, all from the constructor. On the server, each
 * datapack sync gathers recipes from five scanners, measures each recipe's encoded size, splits
 * them into packets under a byte budget and sends every packet to the relevant players. When
 * server data is reloaded or the server stops, the scan caches are cleared. On the client, the
 * packets go to ClientRecipeCache, a block renderer is registered for recipe views, and the cache
 * is emptied on logout.
 */
package cy.jdkdigital.jeistuff;

import com.mojang.logging.LogUtils;

import cy.jdkdigital.jeistuff.client.BlockSceneRenderState;
import cy.jdkdigital.jeistuff.client.BlockSceneRenderer;
import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.loot.LootAnalyzer;
import cy.jdkdigital.jeistuff.loot.LootModifiers;
import cy.jdkdigital.jeistuff.network.JeiStuffRecipesPayload;
import cy.jdkdigital.jeistuff.recipe.FireworkRecipe;
import cy.jdkdigital.jeistuff.recipe.FireworkRecipes;
import cy.jdkdigital.jeistuff.recipe.FluidInteractionRecipe;
import cy.jdkdigital.jeistuff.recipe.FluidInteractionRecipes;
import cy.jdkdigital.jeistuff.recipe.LootRecipe;
import cy.jdkdigital.jeistuff.recipe.LootRecipes;
import cy.jdkdigital.jeistuff.recipe.OreRecipe;
import cy.jdkdigital.jeistuff.recipe.OreRecipes;
import cy.jdkdigital.jeistuff.recipe.TradeRecipes;
import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;
import cy.jdkdigital.jeistuff.trade.TradeHint;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * Scan results (loot, villager trades, ore distributions, fluid interactions,
 * firework crafting) are built on the server and shipped to the client,
 * so every player sees the server's own data.
 */
@Mod(JeiStuff.MODID)
public class JeiStuff
{
    /**
     * Used as the namespace of both deferred registers, the event subscribers and the reload
     * listener id.
     */
    public static final String MODID = "jeistuff";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries added to these registers only take effect once the registers are attached to the mod
     * event bus in the constructor.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, MODID);
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, MODID);

    /**
     * The supplier hands back the serializer object that LootRecipe already holds, so the registry
     * and the recipe class share one instance.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<LootRecipe>> LOOT = RECIPE_SERIALIZERS.register("loot", () -> LootRecipe.SERIALIZER);
    /**
     * Each recipe type is an empty anonymous subclass; only its identity and registry name matter.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<LootRecipe>> LOOT_TYPE = RECIPE_TYPES.register("loot", () -> new RecipeType<>() {});

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<OreRecipe>> ORE = RECIPE_SERIALIZERS.register("ore", () -> OreRecipe.SERIALIZER);
    public static final DeferredHolder<RecipeType<?>, RecipeType<OreRecipe>> ORE_TYPE = RECIPE_TYPES.register("ore", () -> new RecipeType<>() {});

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<VillagerTradeRecipe>> VILLAGER_TRADES = RECIPE_SERIALIZERS.register("villager_trades", () -> VillagerTradeRecipe.SERIALIZER);
    public static final DeferredHolder<RecipeType<?>, RecipeType<VillagerTradeRecipe>> VILLAGER_TRADES_TYPE = RECIPE_TYPES.register("villager_trades", () -> new RecipeType<>() {});

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<FluidInteractionRecipe>> FLUID_INTERACTIONS = RECIPE_SERIALIZERS.register("fluid_interactions", () -> FluidInteractionRecipe.SERIALIZER);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<FireworkRecipe>> FIREWORK = RECIPE_SERIALIZERS.register("firework", () -> FireworkRecipe.SERIALIZER);

    public static final DeferredHolder<RecipeType<?>, RecipeType<FireworkRecipe>> FIREWORK_TYPE = RECIPE_TYPES.register("firework", () -> new RecipeType<>() {});
    public static final DeferredHolder<RecipeType<?>, RecipeType<FluidInteractionRecipe>> FLUID_INTERACTIONS_TYPE = RECIPE_TYPES.register("fluid_interactions", () -> new RecipeType<>() {});

    /**
     * The loader calls this with the mod's own event bus and container.
     */
    public JeiStuff(IEventBus modEventBus, ModContainer modContainer) {
        // Attaching both registers here lets their entries be added when the registry event fires;
        // without this the holders above would never be bound.
        RECIPE_SERIALIZERS.register(modEventBus);
        RECIPE_TYPES.register(modEventBus);

        modEventBus.addListener((DataPackRegistryEvent.NewRegistry event) -> {
            // Makes TradeHint entries loadable from datapacks, decoded with TradeHint.CODEC.
            event.dataPackRegistry(TradeHint.REGISTRY, TradeHint.CODEC);
        });

        modEventBus.addListener((RegisterPayloadHandlersEvent event) -> {
            // Both sides register this channel under version "1", and a peer must agree on that
            // version to use the payload.
            final PayloadRegistrar registrar = event.registrar("1");
            // Server-to-client only: each arriving packet is handed unchanged to
            // ClientRecipeCache.accept, which joins the packets of one list.
            registrar.playToClient(
                    JeiStuffRecipesPayload.TYPE,
                    JeiStuffRecipesPayload.STREAM_CODEC,
                    (payload, context) -> ClientRecipeCache.accept(payload)
            );
        });

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * No dist is given, so these handlers are registered on both the client and the server.
     */
    @EventBusSubscriber(modid = MODID)
    public static class Events
    {
        /** Drops every cached scan result. */
        private static void invalidateAll() {
            // Every scanner and loot helper drops what it holds, so nothing computed from the old
            // data outlives a reload.
            LootRecipes.invalidate();
            TradeRecipes.invalidate();
            OreRecipes.invalidate();
            FluidInteractionRecipes.invalidate();
            FireworkRecipes.invalidate();
            LootModifiers.invalidate();
            LootAnalyzer.invalidate();
        }

        @SubscribeEvent
        public static void onTagsUpdated(TagsUpdatedEvent event) {
            // Only a server-side data load clears the caches; tag updates received from the
            // network on the client are ignored.
            if (event.getUpdateCause() == TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD) {
                invalidateAll();
            }
        }

        @SubscribeEvent
        public static void onServerStopped(ServerStoppedEvent event) {
            // Also cleared when the server stops, so a later world in the same game process does
            // not reuse results from this one.
            invalidateAll();
        }

        /**
         * Encoded recipe bytes per packet: 768 KiB, that is 786,432 bytes of encoded recipes;
         * payload and packet framing are not counted.
         */
        private static final int PACKET_BUDGET = 768 * 1024;

        /**
         * Splits the recipes into packets that stay under the byte budget, and tallies
         * them per category for the log. Recipes that fail to encode are left out.
         */
        private static List<List<RecipeHolder<?>>> batch(List<RecipeHolder<?>> recipes, RegistryAccess registries) {
            // A TreeMap keeps the category counts in sorted key order in the log line.
            Map<String, Integer> counts = new TreeMap<>();
            List<List<RecipeHolder<?>>> batches = new ArrayList<>();
            List<RecipeHolder<?>> current = new ArrayList<>();
            // One scratch buffer is reused to measure every recipe; it is registry-aware because
            // recipe stream codecs may write registry references.
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries);
            int size = 0;
            int total = 0;
            try {
                for (RecipeHolder<?> holder : recipes) {
                    int bytes;
                    try {
                        // Resetting the indices before each encode makes writerIndex equal this
                        // recipe's encoded size alone.
                        buffer.clear();
                        RecipeHolder.STREAM_CODEC.encode(buffer, holder);
                        // The bytes are only measured here; the payload's own codec encodes the
                        // recipes again when the packet is sent.
                        bytes = buffer.writerIndex();
                    } catch (Exception e) {
                        LOGGER.warn("JEIStuff cannot send {}, it will be missing ({}: {})", holder.id(), e.getClass().getSimpleName(), e.getMessage());
                        LOGGER.debug("JEIStuff {} would not encode", holder.id(), e);
                        // A recipe that fails to encode is neither counted nor batched.
                        continue;
                    }
                    // Loot and trade recipes are tallied by the path of their category id, the
                    // other three by a fixed name; two loot recipes whose category path is "chest"
                    // end up as chest=2.
                    counts.merge(switch (holder.value()) {
                        case LootRecipe r -> r.category.getPath();
                        case VillagerTradeRecipe r -> r.category.getPath();
                        case OreRecipe ignored -> "ore";
                        case FluidInteractionRecipe ignored -> "fluid_interaction";
                        case FireworkRecipe ignored -> "firework";
                        default -> "other";
                    }, 1, Integer::sum);

                    // A batch is closed only when it already holds a recipe and the next one would
                    // push it past the budget: at 700,000 bytes, a 100,000-byte recipe gives
                    // 800,000 > 786,432 and starts a new batch, while one recipe larger than the
                    // whole budget still goes alone into its own batch.
                    if (!current.isEmpty() && size + bytes > PACKET_BUDGET) {
                        batches.add(current);
                        current = new ArrayList<>();
                        size = 0;
                    }
                    current.add(holder);
                    size += bytes;
                    total += bytes;
                }
            } finally {
                // Released in finally so the Netty buffer's memory is freed even if the loop
                // throws.
                buffer.release();
            }
            // The last batch, which never reached the budget, is added here.
            if (!current.isEmpty()) {
                batches.add(current);
            }
            if (batches.isEmpty()) {
                // Still send one, so clients learn that the answer is nothing
                batches.add(List.of());
            }

            // The sum of the tallies is the number of recipes actually sent, which is lower than
            // the input size when some failed to encode.
            int sent = counts.values().stream().mapToInt(Integer::intValue).sum();
            // The size is integer-divided, so 1,500 bytes log as 1 KB.
            LOGGER.info("JEIStuff sending {} recipes in {} KB over {} packets {}", sent, total / 1024, batches.size(), counts);

            return batches;
        }

        @SubscribeEvent
        public static void onAddReloadListener(AddServerReloadListenersEvent event) {
            // Lets LootModifiers.MANAGER load its data on each server data reload, under the id
            // jeistuff:loot_modifiers.
            event.addListener(Identifier.fromNamespaceAndPath(MODID, "loot_modifiers"), LootModifiers.MANAGER);
        }

        /**
         * Catches any Throwable, Errors included, so one failing scanner leaves only its own
         * category out and the others are still sent.
         */
        private static void collect(List<RecipeHolder<?>> into, String what, Supplier<? extends Collection<? extends RecipeHolder<?>>> source) {
            try {
                into.addAll(source.get());
            } catch (Throwable t) {
                LOGGER.error("JEIStuff could not read {}, that category will be missing", what, t);
            }
        }

        @SubscribeEvent
        public static void onDataSync(OnDatapackSyncEvent event) {
            // The scans run against the overworld; if it is not loaded, nothing is sent and
            // clients keep whatever they had before.
            ServerLevel level = event.getPlayerList().getServer().getLevel(Level.OVERWORLD);
            if (level == null) {
                return;
            }

            long start = System.nanoTime();
            List<RecipeHolder<?>> recipes = new ArrayList<>();
            // The order of these calls sets the order of the recipes in the list and so in the
            // packets.
            collect(recipes, "loot", () -> LootRecipes.getAllLootRecipes(level));
            collect(recipes, "villager trades", () -> TradeRecipes.getAllVillagerTradeRecipes(level));
            // Ore distributions are read from the server itself rather than from the overworld
            // level.
            collect(recipes, "ore distributions", () -> OreRecipes.getAllOreRecipes(event.getPlayerList().getServer()));
            collect(recipes, "fluid interactions", () -> FluidInteractionRecipes.getAllFluidInteractionRecipes(level));
            collect(recipes, "firework crafting", () -> FireworkRecipes.getAllFireworkRecipes(level));
            // Nanoseconds divided by 1,000,000 and truncated to whole milliseconds.
            LOGGER.debug("Collecting {} recipes took {}ms", recipes.size(), (System.nanoTime() - start) / 1000000);

            List<List<RecipeHolder<?>>> batches = batch(recipes, level.registryAccess());
            for (int index = 0; index < batches.size(); index++) {
                // Each packet carries its index and the batch count, which the client uses to spot
                // the first and last packets; with three batches the indices are 0, 1 and 2 of 3.
                JeiStuffRecipesPayload payload = new JeiStuffRecipesPayload(index, batches.size(), batches.get(index));
                // Relevant players are the one joining on a login sync, or everyone online after a
                // reload.
                event.getRelevantPlayers().forEach(player -> PacketDistributor.sendToPlayer(player, payload));
            }
        }
    }

    /**
     * Registered only on the physical client, because these handlers touch rendering and the
     * client cache.
     */
    @EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientEvents
    {
        @SubscribeEvent
        public static void onRegisterRenderers(RegisterPictureInPictureRenderersEvent event) {
            // The fluid interaction cubes are drawn by this renderer.
            event.register(BlockSceneRenderState.class, BlockSceneRenderer::new);
        }

        @SubscribeEvent
        public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
            // The next world sends its own list, so nothing of this one is kept.
            ClientRecipeCache.clear();
        }
    }
}
