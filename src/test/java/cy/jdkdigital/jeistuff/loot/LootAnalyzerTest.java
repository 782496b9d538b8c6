/*
 * Tests the loot analyser on hand-built block loot tables that live in the only loot registry of a
 * second server level, built on the world from stubs/datapack. Each table isolates one rule:
 * weighted rolls, nested and repeated entries, conditions turned into requirement text, context
 * that rules entries out, a raid hero gift table too big for one page, and which conditions let a
 * loot modifier target a table. The setup swaps the professions' raid hero gift data map so the
 * farmer gives the 30-item table. stop restores the saved map and posts a server stop.
 */
package cy.jdkdigital.jeistuff.loot;

import static org.junit.jupiter.api.Assertions.*;

import cy.jdkdigital.jeistuff.recipe.LootRecipes;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.advancements.criterion.ItemPredicate;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.entries.*;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.registries.datamaps.builtin.*;
import org.junit.jupiter.api.*;

class LootAnalyzerTest {
    static MappedRegistry<LootTable> loot = new MappedRegistry<>(Registries.LOOT_TABLE);
    static MappedRegistry<VillagerProfession> professions;
    static Map<ResourceKey<VillagerProfession>, RaidHeroGift> gifts;
    static ServerLevel level;
    static Item a, b, c;

    @BeforeAll
    static void start() {
        // A second level on the start's world whose loot tables are only those below
        var base = host.Start.startServer(Path.of("stubs/datapack")).overworld();
        // The new server shares the base registries but gets a reloadable holder with only the
        // test's loot registry, which the tables below fill.
        var server = new MinecraftServer(base.registryAccess(), new ReloadableServerRegistries.Holder(new RegistryAccess.ImmutableRegistryAccess(List.of(loot))));
        level = new ServerLevel(server, Level.OVERWORLD, base.dimensionTypeRegistration(), base.getChunkSource().getGenerator());
        server.addLevel(level);
        a = Items.DIAMOND;
        b = Items.EMERALD;
        c = Items.PAPER;
        var killed = LootItemKilledByPlayerCondition.killedByPlayer();
        table("weights", pool(2, item(a), item(b).setWeight(3)));
        table("inner", pool(1, item(c)));
        table("nested", pool(1, NestedLootTable.lootTableReference(key("inner")), NestedLootTable.lootTableReference(key("nested")), item(a).setWeight(2)));
        table("repeated", pool(1, item(a), item(a), item(b).setWeight(2)), pool(1, item(a), item(c)));
        var shears = MatchTool.toolMatches(new ItemPredicate(Optional.of(HolderSet.direct(BuiltInRegistries.ITEM.wrapAsHolder(Items.SHEARS)))));
        table("requirements", pool(1, item(a).when(killed), item(b).when(() -> new InvertedLootItemCondition(killed.build()))).when(LootItemRandomChanceCondition.randomChance(0.5F)).when(shears));
        table("alternatives", pool(1, AlternativesEntry.alternatives(item(a).when(shears), item(b))));
        table("chance_alternatives", pool(1, AlternativesEntry.alternatives(item(a).when(LootItemRandomChanceCondition.randomChance(0.25F)), item(b))));
        // Bare-handed, only c can drop: no shears, no player in a block context, another table, no chance
        table("impossible", pool(1, item(a).when(shears), item(b).when(killed), item(b).when(() -> new LootTableIdCondition(id("other"))), item(b).when(LootItemRandomChanceCondition.randomChance(0)), item(c)));
        LootPool.Builder big = LootPool.lootPool();
        // The first 30 non-air items in registry order, one entry each at weight 1.
        BuiltInRegistries.ITEM.stream().filter(i -> i != Items.AIR).limit(30).forEach(i -> big.add(item(i)));
        table("big", big);
        professions = (MappedRegistry<VillagerProfession>) BuiltInRegistries.VILLAGER_PROFESSION;
        // Saved so stop can put the original gifts back.
        gifts = professions.getDataMap(NeoForgeDataMaps.RAID_HERO_GIFTS);
        professions.setDataMap(NeoForgeDataMaps.RAID_HERO_GIFTS, Map.of(ResourceKey.create(Registries.VILLAGER_PROFESSION, id("farmer")), new RaidHeroGift(key("big"))));
    }

    @AfterAll
    static void stop() {
        professions.setDataMap(NeoForgeDataMaps.RAID_HERO_GIFTS, gifts);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(level.getServer()));
    }

    static Identifier id(String path) {
        return Identifier.parse(path);
    }

    static ResourceKey<LootTable> key(String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, id(path));
    }

    static LootPoolSingletonContainer.Builder item(Item item) {
        return LootItem.lootTableItem(item);
    }

    static LootPool.Builder pool(int rolls, LootPoolEntryContainer.Builder<?>... entries) {
        var pool = LootPool.lootPool().setRolls(ConstantValue.exactly(rolls));
        Arrays.stream(entries).forEach(pool::add);
        return pool;
    }

    static void table(String path, LootPool.Builder... pools) {
        // Every table uses the block parameter set.
        var table = LootTable.lootTable().setParamSet(LootContextParamSets.BLOCK);
        Arrays.stream(pools).forEach(table::withPool);
        loot.register(key(path), table.build());
    }

    static LootContext context(Item tool) {
        // A context for breaking iron ore with the given tool; air means bare-handed.
        return LootAnalyzer.blockContext(level, Blocks.IRON_ORE.defaultBlockState(), new ItemStack(tool));
    }

    /**
     * Arguments alternate item and chance, in the order the drops must come, with chances checked
     * to within 1e-6.
     */
    static void assertDrops(List<LootDrop> drops, Object... itemsAndChances) {
        assertEquals(itemsAndChances.length / 2, drops.size());
        for (int i = 0; i < drops.size(); i++) {
            assertEquals(itemsAndChances[2 * i], drops.get(i).stack().getItem());
            assertEquals((Float) itemsAndChances[2 * i + 1], drops.get(i).chance(), 1e-6);
        }
    }

    static List<LootDrop> fold(String path) {
        return LootAnalyzer.analyse(level, key(path));
    }

    @Test
    void weightsRollsAndOrder() {
        var drops = fold("weights");
        // Two rolls with b at weight 3 of 4: b appears with 1 - (1/4)^2 = 15/16, a with 1 -
        // (3/4)^2 = 7/16, and b's expected count is 2 × 3/4 = 1.5. In the alternatives table
        // checked next, a needs a 0.25 chance and b takes the other 0.75.
        assertDrops(drops, b, 15 / 16F, a, 7 / 16F);
        assertEquals(1.5F, drops.get(0).expectedCount(), 1e-6);
        assertTrue(drops.get(0).certain());
        // The children of an alternatives entry share one place in the pool's weight
        assertDrops(fold("chance_alternatives"), b, 0.75F, a, 0.25F);
    }

    @Test
    void nestedAndRepeated() {
        // One roll over weights 1, 1 and 2: a gets 2/4, the inner table's c gets 1/4, and the
        // self-reference adds nothing.
        assertDrops(fold("nested"), a, 0.5F, c, 0.25F);
        var repeated = fold("repeated");
        // The first pool gives a and b 2/4 each, and the second gives a and c 1/2 each. a then
        // appears with 1 - 0.5 × 0.5 = 0.75 and is expected once, 0.5 + 0.5.
        assertDrops(repeated, a, 0.75F, b, 0.5F, c, 0.5F);
        assertEquals(1F, repeated.get(0).expectedCount(), 1e-6);
    }

    @Test
    void requirements() {
        var drops = fold("requirements");
        // Each of a and b takes half the roll, and the pool's 0.5 random chance halves that to
        // 0.25. The player and shears conditions become requirement text instead of lowering the
        // chance.
        assertDrops(drops, a, 0.25F, b, 0.25F);
        assertEquals("Killed by a player, With Shears", drops.get(0).requirement().orElseThrow().getString());
        assertEquals("Not Killed by a player, With Shears", drops.get(1).requirement().orElseThrow().getString());
        assertFalse(drops.get(0).certain());
    }

    @Test
    void contextRulesOutEntries() {
        // Bare-handed, the shears branch fails and b always drops; with shears, a wins.
        assertDrops(LootAnalyzer.analyse(level, key("alternatives"), context(Items.AIR)), b, 1F);
        assertDrops(LootAnalyzer.analyse(level, key("alternatives"), context(Items.SHEARS)), a, 1F);
        assertDrops(LootAnalyzer.analyse(level, key("impossible"), context(Items.AIR)), c, 1F);
        // With shears both a and c remain possible, so they split the roll in half.
        assertDrops(LootAnalyzer.analyse(level, key("impossible"), context(Items.SHEARS)), a, 0.5F, c, 0.5F);
    }

    @Test
    void pagesOfDataMapGift() {
        var pages = LootRecipes.getAllLootRecipes(level);
        // Thirty drops split into a page of 24 and a page of 6, with ids ending in p0 and p1.
        assertEquals(List.of("minecraft/big/p0", "minecraft/big/p1"), pages.stream().map(r -> r.id().identifier().getPath()).toList());
        assertEquals(List.of(24, 6), pages.stream().map(r -> r.value().drops.size()).toList());
        assertEquals(LootCategories.GIFTS.id(), pages.get(1).value().category);
        assertEquals(1, pages.get(1).value().page);
        assertEquals(2, pages.get(1).value().pages);
    }

    static boolean targets(String table, LootItemCondition... conditions) {
        var context = context(Items.AIR);
        // The queried table id is what table-id conditions compare against.
        context.setQueriedLootTableId(id(table));
        // Only the conditions matter here; the other parts of the entry are null or empty.
        return new LootModifiers.Entry(null, null, List.of(conditions), List.of(), List.of()).targets(context);
    }

    @Test
    void modifierTargets() {
        var x = new LootTableIdCondition(id("x"));
        var killed = LootItemKilledByPlayerCondition.killedByPlayer().build();
        var any = new AnyOfCondition(List.of(x, killed));
        // These all target the table: no conditions, a matching table id, a non-table condition,
        // and an any-of that names the table or names no table.
        assertTrue(targets("x") && targets("x", x) && targets("y", killed) && targets("x", any) && targets("y", new AnyOfCondition(List.of(killed))));
        // A differing table id excludes the table, whether it stands alone, sits inside an any-of,
        // or comes beside another condition.
        assertFalse(targets("y", x) || targets("y", any) || targets("y", killed, x));
        // Inverting a differing table id, or inverting a non-table condition, still targets the
        // table.
        assertTrue(targets("y", new InvertedLootItemCondition(x)) && targets("x", new InvertedLootItemCondition(killed)));
        // Inverting a condition that names the queried table, directly or inside an any-of,
        // excludes it.
        assertFalse(targets("x", new InvertedLootItemCondition(x)) || targets("x", new InvertedLootItemCondition(any)));
    }
}
