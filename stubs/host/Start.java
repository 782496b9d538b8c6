// The start: the stand-in for the game, NeoForge and JEI that loads the mod into a small world and shows its JEI pages.
package host;
import static net.minecraft.core.registries.BuiltInRegistries.*;
import static net.minecraft.core.registries.BuiltInRegistries.BLOCK;
import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.level.storage.loot.parameters.LootContextParamSets.*;
import cy.jdkdigital.jeistuff.*;
import cy.jdkdigital.jeistuff.jei.*;
import it.unimi.dsi.fastutil.ints.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import mezz.jei.api.recipe.*;
import mezz.jei.library.*;
import net.minecraft.advancements.criterion.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.tags.*;
import net.minecraft.util.context.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.feature.configurations.*;
import net.minecraft.world.level.levelgen.placement.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.entries.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.fml.*;
import net.neoforged.fml.javafmlmod.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.registries.*;
import net.neoforged.neoforge.registries.datamaps.builtin.*;
public final class Start {
	static {
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
	}
	private static final MappedRegistry<LootTable> LOOT = new MappedRegistry<>(Registries.LOOT_TABLE);
	private static final MappedRegistry<Enchantment> ENCHANTMENTS = new MappedRegistry<>(Registries.ENCHANTMENT);
	private static final MappedRegistry<DimensionType> DIMENSION_TYPES = new MappedRegistry<>(Registries.DIMENSION_TYPE);
	private static final MappedRegistry<ConfiguredFeature<?, ?>> CONFIGURED = new MappedRegistry<>(Registries.CONFIGURED_FEATURE);
	private static final MappedRegistry<PlacedFeature> PLACED = new MappedRegistry<>(Registries.PLACED_FEATURE);
	private static final MappedRegistry<Biome> BIOMES = new MappedRegistry<>(Registries.BIOME);
	private static ModContainer mod;
	private static List<RegistryDataLoader.RegistryData<?>> dataPackRegistries;
	private static Holder<DimensionType> overworldType;
	private static ChunkGenerator generator;
	private static FlowingFluid lava, flowingLava;
	public static void main(String[] args) {
		MinecraftServer server = startServer(Path.of(args.length > 0 ? args[0] : "stubs/datapack"));
		ServerPlayer player = new ServerPlayer(server.overworld());
		server.getPlayerList().getPlayers().add(player);
		System.out.println("== Player logs in");
		NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), player));
		Minecraft.getInstance().level = new ClientLevel(server.registryAccess(), Level.OVERWORLD, overworldType);
		JeiRuntime jei = JeiRuntime.start(Map.of("minecraft", "Minecraft", JeiStuff.MODID, "JEI Stuff"), new JeiPlugin());
		System.out.println("== JEI");
		jei.describeAll().forEach(System.out::println);
		System.out.println("== Look-ups");
		jei.lookup(book(ENCHANTMENTS.get(id("soul_speed")).orElseThrow(), 1), RecipeIngredientRole.OUTPUT).forEach(System.out::println);
		jei.lookup(new ItemStack(EMERALD), RecipeIngredientRole.INPUT).forEach(System.out::println);
		jei.lookup(new ItemStack(LAVA_BUCKET), RecipeIngredientRole.INPUT).forEach(System.out::println);
		jei.lookup(new ItemStack(ITEM.getValue(id("raw_iron"))), RecipeIngredientRole.OUTPUT).forEach(System.out::println);
		System.out.println("== Player logs out, server stops");
		NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
		Minecraft.getInstance().level = null;
		server.getPlayerList().getPlayers().remove(player);
		NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
		System.out.println("== Server stopped");
	}
	public static MinecraftServer startServer(Path dataPack) {
		if (mod == null) {
			buildWorld();
			mod = FMLModContainer.load(JeiStuff.class, Dist.CLIENT);
			var bus = mod.getEventBus();
			bus.post(new RegisterEvent(RECIPE_SERIALIZER));
			bus.post(new RegisterEvent(RECIPE_TYPE));
			dataPackRegistries = bus.post(new DataPackRegistryEvent.NewRegistry()).getRegistries();
			bus.post(new RegisterPayloadHandlersEvent());
			bus.post(new RegisterPictureInPictureRenderersEvent());
		}
		MultiPackResourceManager resources = new MultiPackResourceManager(List.of(dataPack));
		List<Registry<?>> registries = new ArrayList<>(List.of(ENCHANTMENTS, DIMENSION_TYPES, CONFIGURED, PLACED, BIOMES));
		RegistryAccess.Frozen loaded = RegistryDataLoader.load(resources, registries, dataPackRegistries);
		dataPackRegistries.forEach(data -> registries.add(loaded.lookupOrThrow(data.key())));
		RegistryAccess access = new RegistryAccess.ImmutableRegistryAccess(registries);
		// Built from the loaded registries, with loot tables alone in the reloadable holder, where
		// the game's MinecraftServer constructor takes world storage, a pack repository and more,
		// and loads its registries itself.
		MinecraftServer server = new MinecraftServer(access, new ReloadableServerRegistries.Holder(new RegistryAccess.ImmutableRegistryAccess(List.of(LOOT))));
		server.addLevel(new ServerLevel(server, Level.OVERWORLD, overworldType, generator));
		NeoForge.EVENT_BUS.post(new AddServerReloadListenersEvent()).getListeners().values().forEach(listener -> listener.reload(resources, access));
		NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
		return server;
	}
	private static void buildWorld() {
		Holder<Enchantment> looting = enchantment("looting", 3);
		HolderSet<Enchantment> barterBooks = ENCHANTMENTS.bindTag(TagKey.create(Registries.ENCHANTMENT, id("on_random_loot")),
			List.of(enchantment("soul_speed", 3), enchantment("fire_protection", 4)));
		overworldType = Registry.registerForHolder(DIMENSION_TYPES, id("overworld"), new DimensionType(-64, 384));
		Block stone = block("stone"), cobblestone = block("cobblestone"), obsidian = block("obsidian"), basalt = block("basalt"), soulSoil = block("soul_soil");
		Block blueIce = block("blue_ice"), composter = block("composter"), lectern = block("lectern"), coalOre = block("coal_ore");
		Block potatoes = reg(BLOCK, "potatoes", new BushBlock(props()) {
			protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.AGE_7); }
		});
		Item potato = reg(ITEM, "potato", new BlockItem(potatoes, new Item.Properties()));
		Block shortGrass = block("short_grass", new BushBlock(props()));
		block("tall_grass", new BushBlock(props()));
		tag(BLOCK, "crops", potatoes);
		tag(BLOCK, "c:ores/iron", Blocks.IRON_ORE);
		tag(BLOCK, "c:ores/coal", coalOre);
		tag(BLOCK, "stone_ore_replaceables", stone);
		Item rottenFlesh = item("rotten_flesh"), ironIngot = item("iron_ingot"), carrot = item("carrot"), bone = item("bone"), string = item("string");
		Item bread = item("bread"), saddle = item("saddle"), goldenApple = item("golden_apple"), rawIron = item("raw_iron"), coal = item("coal");
		Item cod = item("cod"), salmon = item("salmon"), stick = item("stick"), bowl = item("bowl"), feather = FEATHER;
		Item pumpkinPie = item("pumpkin_pie"), rabbitHide = item("rabbit_hide"), phantomMembrane = item("phantom_membrane"), poisonousPotato = item("poisonous_potato");
		Item wheat = item("wheat"), creeperHead = item("creeper_head");
		item("water_bucket");
		item("name_tag");
		tag(ITEM, "skulls", creeperHead);
		for (DyeColor colour : List.of(DyeColor.WHITE, DyeColor.RED, DyeColor.BLUE, DyeColor.LIME)) {
			reg(ITEM, colour.getName() + "_dye", new DyeItem(colour, new Item.Properties()));
		}
		EntityType<LivingEntity> zombie = reg(ENTITY_TYPE, "zombie", new EntityType<>(LivingEntity::new));
		EntityType<LivingEntity> giant = reg(ENTITY_TYPE, "giant", new EntityType<>(LivingEntity::new));
		reg(ITEM, "zombie_spawn_egg", new SpawnEggItem(zombie, new Item.Properties()));
		tag(ENTITY_TYPE, "jeistuff:blacklist", giant);
		FluidType lavaType = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.lava"));
		BaseFlowingFluid.Properties lavaProperties = new BaseFlowingFluid.Properties(() -> lavaType, () -> lava, () -> flowingLava)
			.bucket(() -> LAVA_BUCKET).block(() -> (LiquidBlock) BLOCK.getValue(id("lava")));
		flowingLava = reg(FLUID, "flowing_lava", new BaseFlowingFluid.Flowing(lavaProperties));
		lava = reg(FLUID, "lava", new BaseFlowingFluid.Source(lavaProperties));
		reg(BLOCK, "water", new LiquidBlock(Fluids.WATER, props().noLootTable()));
		reg(BLOCK, "lava", new LiquidBlock(lava, props().noLootTable()));
		FluidInteractionRegistry.addInteraction(lavaType, new FluidInteractionRegistry.InteractionInformation(Fluids.WATER.getFluidType(),
			fluid -> fluid.isSource() ? obsidian.defaultBlockState() : cobblestone.defaultBlockState()));
		FluidInteractionRegistry.addInteraction(lavaType, new FluidInteractionRegistry.InteractionInformation(
			(level, pos, relative, fluid) -> level.getBlockState(pos.below()).is(soulSoil) && level.getBlockState(relative).is(blueIce), basalt.defaultBlockState()));
		table("entities/zombie", ENTITY,
			pool(1, drop(rottenFlesh).apply(count(0, 2)).apply(new EnchantedCountIncreaseFunction.Builder(looting, UniformGenerator.between(0, 1)))),
			pool(1, drop(ironIngot), drop(carrot), drop(potato)).when(LootItemKilledByPlayerCondition.killedByPlayer())
				.when(() -> new LootItemRandomChanceWithEnchantedBonusCondition(0.025F, new LevelBasedValue.Linear(0.035F, 0.01F), looting)));
		table("entities/giant", ENTITY, pool(1, drop(bone)));
		table("gameplay/zombie_bonus", ENTITY, pool(1, drop(EMERALD)));
		table("chests/simple_dungeon", LootContextParamSets.CHEST,
			pool(2, drop(saddle).setWeight(20), drop(bread).setWeight(20).apply(count(1, 3)), NestedLootTable.lootTableReference(key("chests/simple_dungeon_rare")).setWeight(10)),
			pool(3, drop(bone).apply(count(1, 8)), drop(string).apply(count(1, 8))));
		table("chests/simple_dungeon_rare", LootContextParamSets.CHEST, pool(1, drop(goldenApple).setWeight(3), drop(DIAMOND)));
		table("gameplay/piglin_bartering", PIGLIN_BARTER,
			pool(1, drop(BOOK).setWeight(5).apply(EnchantRandomlyFunction.randomEnchantment(barterBooks)), drop(obsidian).setWeight(40),
				drop(string).setWeight(20).apply(count(3, 9)), drop(FIRE_CHARGE).setWeight(10)));
		table("gameplay/hero_of_the_village/farmer_gift", GIFT, pool(1, drop(bread), drop(pumpkinPie)));
		table("gameplay/hero_of_the_village/librarian_gift", GIFT, pool(1, drop(BOOK)));
		table("gameplay/cat_morning_gift", GIFT,
			pool(1, drop(rabbitHide).setWeight(10), drop(feather).setWeight(10), drop(string).setWeight(10), drop(phantomMembrane).setWeight(2)));
		table("gameplay/fishing", FISHING,
			pool(1, NestedLootTable.lootTableReference(key("gameplay/fishing/fish")).setWeight(85), drop(stick).setWeight(10), drop(bowl).setWeight(5)));
		table("gameplay/fishing/fish", FISHING, pool(1, drop(cod).setWeight(60), drop(salmon).setWeight(25)));
		LootItemCondition.Builder mature = LootItemBlockStatePropertyCondition.hasBlockStateProperties(potatoes)
			.setProperties(StatePropertiesPredicate.Builder.properties().hasProperty(BlockStateProperties.AGE_7, 7));
		table("blocks/potatoes", LootContextParamSets.BLOCK, pool(1, drop(potato)),
			pool(1, drop(potato).apply(SetItemCountFunction.setCount(BinomialDistributionGenerator.binomial(3, 0.5714286F), true))).when(mature),
			pool(1, drop(poisonousPotato)).when(mature).when(LootItemRandomChanceCondition.randomChance(0.02F)));
		LootItemCondition.Builder shears = MatchTool.toolMatches(new ItemPredicate(Optional.of(HolderSet.direct(ITEM.wrapAsHolder(SHEARS)))));
		table("blocks/short_grass", LootContextParamSets.BLOCK, pool(1, AlternativesEntry.alternatives(drop(shortGrass).when(shears),
			drop(WHEAT_SEEDS).when(LootItemRandomChanceCondition.randomChance(0.125F)))));
		table("blocks/tall_grass", LootContextParamSets.BLOCK, pool(1, AlternativesEntry.alternatives(drop(shortGrass).when(shears).apply(SetItemCountFunction.setCount(ConstantValue.exactly(2))),
			drop(WHEAT_SEEDS).when(LootItemRandomChanceCondition.randomChance(0.125F)))));
		table("blocks/iron_ore", LootContextParamSets.BLOCK, pool(1, drop(rawIron)));
		table("blocks/coal_ore", LootContextParamSets.BLOCK, pool(1, drop(coal)));
		Holder<PlacedFeature> ironVeins = ore("ore_iron", Blocks.IRON_ORE, 9, 10, HeightRangePlacement.triangle(VerticalAnchor.absolute(-24), VerticalAnchor.absolute(56)));
		Holder<PlacedFeature> coalVeins = ore("ore_coal", coalOre, 17, 20, HeightRangePlacement.uniform(VerticalAnchor.absolute(0), VerticalAnchor.absolute(192)));
		List<Holder<Biome>> biomes = new ArrayList<>(List.of(biome("plains", ironVeins, coalVeins), biome("forest", ironVeins, coalVeins), biome("desert", ironVeins)));
		Stream.of("savanna", "taiga", "swamp", "jungle", "badlands", "beach", "meadow").forEach(name -> biomes.add(biome(name, coalVeins)));
		generator = new ChunkGenerator(new CheckerboardColumnBiomeSource(HolderSet.direct(biomes), 2), -64, 384);
		profession("farmer", composter);
		profession("librarian", lectern);
		((MappedRegistry<VillagerProfession>) VILLAGER_PROFESSION).setDataMap(NeoForgeDataMaps.RAID_HERO_GIFTS, Map.of(
			professionKey("farmer"), new RaidHeroGift(key("gameplay/hero_of_the_village/farmer_gift")),
			professionKey("librarian"), new RaidHeroGift(key("gameplay/hero_of_the_village/librarian_gift"))));
		VillagerTrades.TRADES.put(professionKey("farmer"), trades(List.of(trade(wheat, 20, EMERALD, 1), trade(potato, 26, EMERALD, 1)),
			List.of(trade(EMERALD, 1, bread, 6), trade(EMERALD, 1, pumpkinPie, 4), trade(EMERALD, 3, goldenApple, 1)),
			List.of(trade(EMERALD, 1, WHEAT_SEEDS, 12))));
		VillagerTrades.TRADES.put(professionKey("librarian"), trades(List.of(trade(PAPER, 24, EMERALD, 1), (level, trader, random) -> {
				List<Holder.Reference<Enchantment>> all = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElements().toList();
				Holder<Enchantment> enchantment = all.get(random.nextInt(all.size()));
				ItemStack result = book(enchantment, 1 + random.nextInt(enchantment.value().getMaxLevel()));
				return new MerchantOffer(new ItemCost(EMERALD, 5 + random.nextInt(20)), Optional.of(new ItemCost(BOOK, 1)), result, 12, 1, 0.2F);
			}), List.of(trade(BOOK, 4, EMERALD, 1), trade(EMERALD, 1, PAPER, 8))));
		VillagerTrades.WANDERING_TRADER_TRADES.putAll(trades(
			List.of(trade(EMERALD, 1, WHEAT_SEEDS, 1), trade(EMERALD, 1, potato, 1), trade(EMERALD, 3, soulSoil, 1)),
			List.of(trade(EMERALD, 6, blueIce, 1), trade(EMERALD, 5, GUNPOWDER, 1))));
	}
	private static ItemStack book(Holder<Enchantment> enchantment, int level) {
		ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
		stored.set(enchantment, level);
		ItemStack book = new ItemStack(ENCHANTED_BOOK);
		book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
		return book;
	}
	private static BlockBehaviour.Properties props() { return BlockBehaviour.Properties.of(); }
	private static Identifier id(String path) { return Identifier.parse(path); }
	private static <T> T reg(Registry<? super T> registry, String name, T value) { return Registry.register(registry, id(name), value); }
	private static Item item(String name) { return reg(ITEM, name, new Item(new Item.Properties())); }
	private static Block block(String name) { return block(name, new Block(props())); }
	private static Block block(String name, Block block) {
		reg(ITEM, name, new BlockItem(reg(BLOCK, name, block), new Item.Properties()));
		return block;
	}
	private static <T> void tag(Registry<T> registry, String tag, T... members) {
		((MappedRegistry<T>) registry).bindTag(TagKey.create(registry.key(), id(tag)), Arrays.stream(members).map(registry::wrapAsHolder).toList());
	}
	private static Holder<Enchantment> enchantment(String name, int maxLevel) {
		return Registry.registerForHolder(ENCHANTMENTS, id(name), new Enchantment(Component.translatable("enchantment.minecraft." + name), maxLevel));
	}
	private static ResourceKey<LootTable> key(String path) { return ResourceKey.create(Registries.LOOT_TABLE, id(path)); }
	private static LootItem.Builder drop(ItemLike item) { return LootItem.lootTableItem(item); }
	private static LootItemFunction.Builder count(int min, int max) { return SetItemCountFunction.setCount(UniformGenerator.between(min, max)); }
	private static void table(String path, ContextKeySet params, LootPool.Builder... pools) {
		LootTable.Builder table = LootTable.lootTable().setParamSet(params);
		Arrays.stream(pools).forEach(table::withPool);
		LOOT.register(key(path), table.build());
	}
	private static LootPool.Builder pool(int rolls, LootPoolEntryContainer.Builder<?>... entries) {
		LootPool.Builder pool = LootPool.lootPool().setRolls(ConstantValue.exactly(rolls));
		Arrays.stream(entries).forEach(pool::add);
		return pool;
	}
	private static Holder<PlacedFeature> ore(String name, Block ore, int size, int count, HeightRangePlacement height) {
		Holder<ConfiguredFeature<?, ?>> feature = Registry.registerForHolder(CONFIGURED, id(name), new ConfiguredFeature<>(Feature.ORE,
			new OreConfiguration(List.of(OreConfiguration.target(new TagMatchTest(TagKey.create(Registries.BLOCK, id("stone_ore_replaceables"))), ore.defaultBlockState())), size)));
		return Registry.registerForHolder(PLACED, id(name), new PlacedFeature(feature, List.of(CountPlacement.of(count), height)));
	}
	private static Holder<Biome> biome(String name, Holder<PlacedFeature>... features) {
		return Registry.registerForHolder(BIOMES, id(name), new Biome(new BiomeGenerationSettings(List.of(HolderSet.direct(features)))));
	}
	private static ResourceKey<VillagerProfession> professionKey(String name) { return ResourceKey.create(Registries.VILLAGER_PROFESSION, id(name)); }
	private static void profession(String name, Block jobSite) {
		reg(VILLAGER_PROFESSION, name, new VillagerProfession(Component.translatable("entity.minecraft.villager." + name), HolderSet.direct(BLOCK.wrapAsHolder(jobSite))));
	}
	private static Int2ObjectOpenHashMap<VillagerTrades.ItemListing[]> trades(List<VillagerTrades.ItemListing>... levels) {
		Int2ObjectOpenHashMap<VillagerTrades.ItemListing[]> trades = new Int2ObjectOpenHashMap<>();
		for (int level = 0; level < levels.length; level++) {
			trades.put(level + 1, levels[level].toArray(VillagerTrades.ItemListing[]::new));
		}
		return trades;
	}
	private static VillagerTrades.ItemListing trade(ItemLike cost, int count, ItemLike result, int resultCount) {
		return (level, trader, random) -> new MerchantOffer(new ItemCost(cost, count), Optional.empty(), new ItemStack(result, resultCount), 16, 2, 0.05F);
	}
}
