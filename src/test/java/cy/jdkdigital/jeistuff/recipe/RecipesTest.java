/*
 * Checks the villager trade, ore and firework recipes against one server started on
 * stubs/datapack, whose stop is announced on NeoForge's event bus once all tests are done. Trade
 * recipes are flattened into compact text by s and d and compared with expected strings. Each
 * builder's invalidate runs before it builds here: trades does this on every call, including for a
 * second server started on a temporary pack and after the shared VillagerTrades table is changed.
 */
package cy.jdkdigital.jeistuff.recipe;

import static net.minecraft.world.item.component.FireworkExplosion.Shape.*;
import static net.minecraft.core.component.DataComponents.*;
import static org.junit.jupiter.api.Assertions.*;

import host.Start;
import it.unimi.dsi.fastutil.ints.IntList;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.trading.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.server.*;
import org.junit.jupiter.api.*;

class RecipesTest {
    static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = Start.startServer(Path.of("stubs/datapack"));
    }

    @AfterAll
    static void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    static List<VillagerTradeRecipe> trades(MinecraftServer on) {
        // Runs before every build, so tradeHints can read its second server and
        // listingsWithoutOfferAddNoLevel sees the listings it adds.
        TradeRecipes.invalidate();
        return TradeRecipes.getAllVillagerTradeRecipes(on.overworld()).stream().map(RecipeHolder::value).toList();
    }

    static VillagerTradeRecipe trader(String name) {
        // Only the path of the name is compared, so "farmer" matches minecraft:farmer; throws when
        // no recipe matches.
        return trades(server).stream().filter(r -> r.name.getPath().equals(name)).findFirst().orElseThrow();
    }

    static String s(ItemStack stack) {
        // Count and item path are joined with no separator, so 20 wheat gives "20wheat"; an empty
        // stack gives "", which makes a trade with no second cost read "20wheat+>1emerald".
        return stack.isEmpty() ? "" : stack.getCount() + BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    }

    static String d(VillagerTradeRecipe r) {
        // Gives category path, full name, the POI block items inside their Optional, then each
        // level as "level [costA+costB>result, ...]".
        return r.category.getPath() + " " + r.name + " " + r.poiBlocks.map(p -> p.items().map(i -> s(new ItemStack(i.value()))).toList()) + " "
            + r.trades.stream().map(l -> l.level() + " " + l.trades().stream().map(t -> s(t.tradeA()) + "+" + s(t.tradeB()) + ">" + s(t.result())).toList()).toList();
    }

    @Test
    void villagerTrades() {
        assertEquals("villager_trade minecraft:farmer Optional[[1composter]] [1 [20wheat+>1emerald, 26potato+>1emerald], "
            + "2 [1emerald+>6bread, 1emerald+>4pumpkin_pie, 3emerald+>1golden_apple], 3 [1emerald+>12wheat_seeds]]", d(trader("farmer")));
    }

    @Test
    void wanderingTraderTrades() {
        // Last, the hint naming no profession, a barrier for its missing cost
        assertEquals("wandering_trade minecraft:wandering_trader Optional.empty [1 [1emerald+>1wheat_seeds, 1emerald+>1potato, 3emerald+>1soul_soil, "
            + "1emerald+1barrier>4feather], 2 [6emerald+>1blue_ice, 5emerald+>1gunpowder]]", d(trades(server).getLast()));
    }

    @Test
    void tradeHints() throws Exception {
        var librarian = trader("librarian");
        assertTrue(d(librarian).endsWith(" 3 [20emerald+1book>1name_tag]]"));
        assertTrue(librarian.trades.getLast().trades().get(0).description().isPresent());
        // One naming a profession the game lacks is left out
        Path pack = Files.createTempDirectory("pack"), hints = Files.createDirectories(pack.resolve("data/t/jeistuff/trade_hint"));
        // The hint's namespace t matches the data/t folder made above, and bone appears in no
        // other trade, so any trade listing it must come from this hint.
        Files.writeString(hints.resolve("a.json"), "{\"profession\":\"t:nobody\",\"level\":1,\"cost\":\"paper\",\"result\":\"bone\"}");
        assertFalse(trades(Start.startServer(pack)).stream().anyMatch(r -> d(r).contains("bone")));
        TradeRecipes.invalidate();
    }

    @Test
    void listingsWithoutOfferAddNoLevel() {
        var farmer = VillagerTrades.TRADES.get(ResourceKey.create(Registries.VILLAGER_PROFESSION, Identifier.parse("farmer")));
        // Level 4 gets one listing whose offer has an empty result and one that throws; farmer
        // must still have only its three levels.
        farmer.put(4, new VillagerTrades.ItemListing[] {(l, t, r) -> new MerchantOffer(new ItemCost(Items.PAPER, 1), Optional.empty(), ItemStack.EMPTY, 1, 1, 0),
            (l, t, r) -> { throw new IllegalStateException(); }});
        try {
            assertEquals(3, trader("farmer").trades.size());
        } finally {
            // Removing level 4 in finally restores the shared table even when the assertion fails.
            farmer.remove(4);
        }
    }

    @Test
    void oreDistributions() {
        OreRecipes.invalidate();
        var recipes = OreRecipes.getAllOreRecipes(server);
        // Iron: triangle from -24 to 56 in three of ten biomes; coal: uniform 0 to 192 in all but the desert
        assertEquals(List.of("ore/overworld/iron_ore 1raw_iron -24..56 16 9 10 [minecraft:plains, minecraft:forest, minecraft:desert] false", "ore/overworld/coal_ore 1coal 0..192 0 17 20 [minecraft:desert] true"),
            recipes.stream().map(h -> { var r = h.value(); return h.id().identifier().getPath() + " " + s(r.drops.get(0)) + " " + r.minY + ".." + r.maxY() + " "
                + r.peakY() + " " + r.smallestVein + " " + Math.round(r.totalVeins()) + " " + r.biomes + " " + r.absent; }).toList());
        // One scale for all: iron's count at 16
        assertTrue(recipes.stream().allMatch(h -> Math.abs(h.value().scale - 10 / 41F) < 1e-6));
    }

    @Test
    void fireworkCandidatesGiveTheirOutputs() {
        FireworkRecipes.invalidate();
        var recipes = FireworkRecipes.getAllFireworkRecipes(server.overworld());
        assertEquals(6, recipes.size());
        for (var holder : recipes) {
            var r = holder.value();
            // cyclingInput picks the input slot whose candidates cycle; the output for candidate i
            // is outputs().get(i).
            var candidates = r.inputs().get(r.cyclingInput());
            assertEquals(candidates.size(), r.outputs().size());
            for (int i = 0; i < candidates.size(); i++) {
                ItemStack in = candidates.get(i), out = r.outputs().get(i);
                var rocket = out.get(FIREWORKS);
                var star = out.get(FIREWORK_EXPLOSION);
                // Each branch checks the part of the result that this candidate sets: flight
                // duration, copied explosion, colours, trail and twinkle flags, or shape.
                if (in.is(Items.GUNPOWDER)) {
                    assertEquals(in.getCount(), rocket.flightDuration());
                } else if (in.is(Items.FIREWORK_STAR)) {
                    assertEquals(List.of(in.get(FIREWORK_EXPLOSION)), rocket.explosions());
                } else if (in.getItem() instanceof DyeItem dye) {
                    // Beside a star a dye sets the fade, beside gunpowder the colour
                    assertEquals(IntList.of(dye.getDyeColor().getFireworkColor()), r.inputs().get(0).get(0).is(Items.FIREWORK_STAR) ? star.fadeColors() : star.colors());
                } else if (in.is(Items.DIAMOND) || in.is(Items.GLOWSTONE_DUST)) {
                    assertEquals(List.of(in.is(Items.DIAMOND), in.is(Items.GLOWSTONE_DUST)), List.of(star.hasTrail(), star.hasTwinkle()));
                } else {
                    // Fire charge, gold nugget and feather must give large ball, star and burst;
                    // any other candidate must give creeper.
                    assertEquals(in.is(Items.FIRE_CHARGE) ? LARGE_BALL : in.is(Items.GOLD_NUGGET) ? STAR : in.is(Items.FEATHER) ? BURST : CREEPER, star.shape());
                }
            }
        }
    }
}
