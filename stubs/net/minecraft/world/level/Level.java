// Stand-in for Minecraft's Level.
package net.minecraft.world.level;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.util.random.*;
import net.minecraft.world.*;
import net.minecraft.world.attribute.*;
import net.minecraft.world.clock.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.flag.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.border.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.entity.*;
import net.minecraft.world.level.gameevent.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.*;
import net.minecraft.world.ticks.*;
import net.neoforged.neoforge.entity.*;
public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
	private WritableLevelData levelData;
	private ResourceKey<Level> dimension;
	private RegistryAccess registryAccess;
	private Holder<DimensionType> type;
	/**
	 * client, debug, seed and limit are ignored here.
	 */
	protected Level(WritableLevelData levelData, ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<DimensionType> type, boolean client, boolean debug, long seed, int limit) {
		this.levelData = levelData;
		this.dimension = dimension;
		this.registryAccess = registryAccess;
		this.type = type;
	}
	public ResourceKey<Level> dimension() { return dimension; }
	public RegistryAccess registryAccess() { return registryAccess; }
	public LevelData getLevelData() { return levelData; }
	public Holder<DimensionType> dimensionTypeRegistration() { return type; }
	public int getMinY() { return type.value().minY(); }
	public int getHeight() { return type.value().height(); }
	/**
	 * Gives a new source on each call, so draws don't continue one sequence; the game's level
	 * keeps one shared random.
	 */
	public RandomSource getRandom() { return RandomSource.create(); }
	public DamageSources damageSources() { return new DamageSources(); }
	/**
	 * Null here; the game returns the level's world border.
	 */
	public WorldBorder getWorldBorder() { return null; }
	public MinecraftServer getServer() { return null; }
	/**
	 * Every position reads as air; the game looks the state up in the loaded chunk.
	 */
	public BlockState getBlockState(BlockPos pos) { return Blocks.AIR.defaultBlockState(); }
	public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
	public boolean isLoaded(BlockPos pos) { return true; }
	/**
	 * Changes nothing and returns false, so setBlockAndUpdate, destroyBlock and removeBlock never
	 * alter a state here; the game places the block.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags, int limit) { return false; }
	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3, 512); }
	public boolean destroyBlock(BlockPos pos, boolean drop, Entity e, int limit) { return removeBlock(pos, false); }
	public boolean removeBlock(BlockPos pos, boolean moved) { return setBlockAndUpdate(pos, getFluidState(pos).createLegacyBlock()); }
	public BlockEntity getBlockEntity(BlockPos pos) { return null; }
	public void neighborShapeChanged(Direction d, BlockPos pos, BlockPos other, BlockState state, int flags, int limit) {}
	public void levelEvent(Entity e, int type, BlockPos pos, int data) {}
	public void addParticle(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) {}
	public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {}
	public void playSeededSound(Entity e, double x, double y, double z, Holder<SoundEvent> s, SoundSource c, float v, float p, long seed) {}
	public void playSeededSound(Entity e, Entity at, Holder<SoundEvent> s, SoundSource c, float v, float p, long seed) {}
	public void gameEvent(Holder<GameEvent> g, Vec3 at, GameEvent.Context c) {}
	public LevelTickAccess<Block> getBlockTicks() { return BlackholeTickAccess.emptyLevelList(); }
	public LevelTickAccess<Fluid> getFluidTicks() { return BlackholeTickAccess.emptyLevelList(); }
	/**
	 * Fixed at 63; the game takes sea level from the world's generator.
	 */
	public int getSeaLevel() { return 63; }
	public FeatureFlagSet enabledFeatures() { return FeatureFlagSet.of(); }
	public String gatherChunkSourceStats() { return ""; }
	public Entity getEntity(int id) { return null; }
	public TickRateManager tickRateManager() { return null; }
	public MapItemSavedData getMapData(MapId mapId) { return null; }
	public void destroyBlockProgress(int id, BlockPos pos, int progress) {}
	public Scoreboard getScoreboard() { return null; }
	public RecipeAccess recipeAccess() { return null; }
	public ClockManager clockManager() { return null; }
	public EnvironmentAttributeSystem environmentAttributes() { return null; }
	public FuelValues fuelValues() { return null; }
	public void setRespawnData(LevelData.RespawnData data) { levelData.setSpawn(data); }
	public LevelData.RespawnData getRespawnData() { return levelData.getRespawnData(); }
	public void explode(Entity e, DamageSource d, ExplosionDamageCalculator c, double x, double y, double z, float power, boolean fire, ExplosionInteraction i, ParticleOptions small, ParticleOptions large, WeightedList<ExplosionParticleInfo> blocks, Holder<SoundEvent> sound) {}
	public Collection<? extends PartEntity<?>> dragonParts() { return List.of(); }
	protected LevelEntityGetter<Entity> getEntities() { return null; }
	public PotionBrewing potionBrewing() { return PotionBrewing.EMPTY; }
	public ChunkSource getChunkSource() { throw new UnsupportedOperationException(); }
	public List<? extends Player> players() { return List.of(); }
	public Holder<Biome> getUncachedNoiseBiome(int x, int y, int z) { throw new UnsupportedOperationException(); }
	public enum ExplosionInteraction { NONE }
}
