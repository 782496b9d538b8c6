/*
 * Tests the recipe sync path on one shared server whose data pack adds fifteen trade hints with
 * very large descriptions, enough to force the farmer and librarian recipes into separate packets.
 * The tests check four things. A data pack sync splits recipes into packets and fills the client
 * cache with the server's lists. Batching gives oversized recipes their own batch. The client
 * keeps only the last complete list assembled from numbered parts. Caches rebuild on reloads and
 * server stops. Every test ends by posting a logout, which empties the client cache before the
 * next test runs.
 */
package cy.jdkdigital.jeistuff;

import static org.junit.jupiter.api.Assertions.*;

import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.network.JeiStuffRecipesPayload;
import cy.jdkdigital.jeistuff.recipe.*;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class JeiStuffTest {
    // 90,000 bytes each: ten hints make the farmer's recipe larger than a packet, five the librarian's over half one
    static final String BIG = "\u20ac".repeat(30000);
    @TempDir
    static Path pack;
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        // Hints 0 to 9 go to the farmer and 10 to 14 to the librarian, all at level 1 trading
        // emerald for bread.
        for (int i = 0; i < 15; i++) {
            Path hint = Files.createDirectories(pack.resolve("data/t/jeistuff/trade_hint")).resolve(i + ".json");
            Files.writeString(hint, "{\"profession\":\"" + (i < 10 ? "farmer" : "librarian") + "\",\"level\":1,\"cost\":\"emerald\",\"result\":\"bread\",\"description\":\"" + BIG + "\"}");
        }
        // The hint files must exist before the server starts so that its registry reads them.
        server = host.Start.startServer(pack);
        level = server.overworld();
    }

    @AfterEach
    void logOut() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    /**
     * Recipes are compared by id, not by holder identity.
     */
    static List<?> ids(List<? extends RecipeHolder<?>> recipes) {
        return recipes.stream().map(RecipeHolder::id).toList();
    }

    @Test
    void syncsEveryRecipeToTheClient() {
        // The distributor reads the receiver's level once per packet
        int[] packets = {0};
        ServerPlayer player = new ServerPlayer(level) {
            @Override
            public Level level() {
                packets[0]++;
                return super.level();
            }
        };
        // Added to the player list so the sync posted next reaches it; the event names no single
        // player.
        server.getPlayerList().getPlayers().add(player);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), null));
        // Small loot recipes, the farmer alone, then the librarian with the rest
        assertEquals(3, packets[0]);
        List<RecipeHolder<VillagerTradeRecipe>> trades = ClientRecipeCache.getTradeRecipes();
        assertEquals(ids(TradeRecipes.getAllVillagerTradeRecipes(level)), ids(trades));
        assertEquals(3, trades.size());
        // The farmer's level 1 ends with a hint, because hints follow table offers, and its full
        // description survives the packet split.
        assertEquals(BIG, trades.getFirst().value().trades.getFirst().trades().getLast().description().orElseThrow().getString());
        assertEquals(ids(OreRecipes.getAllOreRecipes(server)), ids(ClientRecipeCache.getOreRecipes()));
        assertEquals(ids(FluidInteractionRecipes.getAllFluidInteractionRecipes(level)), ids(ClientRecipeCache.getFluidInteractionRecipes()));
        // Firework recipes are compared by count only.
        assertEquals(FireworkRecipes.getAllFireworkRecipes(level).size(), ClientRecipeCache.getFireworkRecipes().size());
    }

    @Test
    void batchesOversizedRecipesAloneAndSendsAnEmptyList() throws Exception {
        // batch is private, so it is reached by reflection and called statically with null as the
        // receiver.
        Method batch = JeiStuff.Events.class.getDeclaredMethod("batch", List.class, RegistryAccess.class);
        batch.setAccessible(true);
        List<RecipeHolder<VillagerTradeRecipe>> trades = TradeRecipes.getAllVillagerTradeRecipes(level);
        var farmer = trades.getFirst();
        var wanderer = trades.getLast();
        // The farmer exceeds one packet by itself, so it fills a batch alone and the wandering
        // trader starts the next one.
        assertEquals(List.of(List.of(farmer), List.of(wanderer)), batch.invoke(null, List.of(farmer, wanderer), server.registryAccess()));
        // An empty input still gives one empty batch, not an empty list of batches.
        assertEquals(List.of(List.of()), batch.invoke(null, List.of(), server.registryAccess()));
    }

    @Test
    void keepsTheLastWholeList() {
        List<RecipeHolder<?>> r = List.copyOf(FluidInteractionRecipes.getAllFluidInteractionRecipes(level));
        // Each payload carries a part index, the part count and that part's recipes. One part of
        // one completes a list at once, while part 0 of 2 waits for part 1 and leaves the previous
        // list in place.
        ClientRecipeCache.accept(new JeiStuffRecipesPayload(0, 1, r.subList(0, 1)));
        ClientRecipeCache.accept(new JeiStuffRecipesPayload(0, 2, r.subList(1, 2)));
        assertEquals(r.subList(0, 1), ClientRecipeCache.getFluidInteractionRecipes());
        // Part 0 arriving again restarts the pair, and part 1 then completes it as recipes 1 and
        // 2.
        ClientRecipeCache.accept(new JeiStuffRecipesPayload(0, 2, r.subList(1, 2)));
        ClientRecipeCache.accept(new JeiStuffRecipesPayload(1, 2, r.subList(2, 3)));
        assertEquals(r.subList(1, 3), ClientRecipeCache.getFluidInteractionRecipes());
        ClientRecipeCache.accept(new JeiStuffRecipesPayload(0, 2, r.subList(0, 1)));
        // Leaving the world drops the list and the half that arrived
        logOut();
        assertEquals(List.of(), ClientRecipeCache.getFluidInteractionRecipes());
        // With the pending part 0 gone, part 1 of 2 alone yields just recipe 2.
        ClientRecipeCache.accept(new JeiStuffRecipesPayload(1, 2, r.subList(2, 3)));
        assertEquals(r.subList(2, 3), ClientRecipeCache.getFluidInteractionRecipes());
    }

    @Test
    void scansAgainAfterADataReloadOrAServerStop() {
        // All five scans are compared by object identity before and after each event.
        Supplier<List<?>> scans = () -> List.of(LootRecipes.getAllLootRecipes(level), TradeRecipes.getAllVillagerTradeRecipes(level), OreRecipes.getAllOreRecipes(server),
                FluidInteractionRecipes.getAllFluidInteractionRecipes(level), FireworkRecipes.getAllFireworkRecipes(level));
        for (Event event : List.of(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.CLIENT_PACKET_RECEIVED), new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD), new ServerStoppedEvent(server))) {
            List<?> before = scans.get();
            NeoForge.EVENT_BUS.post(event);
            List<?> after = scans.get();
            for (int i = 0; i < before.size(); i++) {
                // Only a tag update received from a server packet keeps the cached lists. A data
                // load and a server stop both make every scan return a new list.
                assertEquals(event instanceof TagsUpdatedEvent tags && tags.getUpdateCause() == TagsUpdatedEvent.UpdateCause.CLIENT_PACKET_RECEIVED, before.get(i) == after.get(i), event + " " + i);
            }
        }
    }
}
