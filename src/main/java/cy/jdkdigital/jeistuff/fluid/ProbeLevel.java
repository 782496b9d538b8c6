/*
 * Reports what placing fluids and blocks next to each other would produce, without touching the
 * real world. A caller resets the probe, places the blocks it wants, lets an interaction run
 * against this level, and then asks which positions were looked at and what state was last
 * written. The overlay, the read set and the written state are the only mutable state, and all
 * three are shared across probes until reset clears them. Read-only settings such as the world
 * border, registries and recipes are passed through to the wrapped server level.
 */
package cy.jdkdigital.jeistuff.fluid;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ExplosionParticleInfo;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeAccess;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.FuelValues;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.WritableLevelData;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.ticks.BlackholeTickAccess;
import net.minecraft.world.ticks.LevelTickAccess;
import net.neoforged.neoforge.entity.PartEntity;

import org.jetbrains.annotations.Nullable;

/**
 * A throwaway level for reading what a neighbour does to a fluid, and nothing else.
 * <p>
 * Block states come from an overlay of placed blocks, with air everywhere else. Every read
 * position is recorded and the last state asked to be written is kept, while the overlay itself
 * is never changed. Methods that would reach the world do nothing or answer empty; a few
 * read-only values are taken from the real level.
 */
public final class ProbeLevel extends Level
{
    /**
     * The server level this probe copies its dimension and registries from; this class only reads
     * from it.
     */
    private final ServerLevel real;
    /**
     * Keys are stored immutable; any position with no entry reads as air.
     */
    private final Map<BlockPos, BlockState> overlay = new HashMap<>();
    /**
     * Filled by getBlockState, and through it by getFluidState, and emptied only by reset.
     */
    private final Set<BlockPos> read = new HashSet<>();
    /**
     * Null until setBlock is called; each call overwrites it, so only the last state survives, and
     * the target position is not kept.
     */
    @Nullable
    private BlockState written;

    /**
     * Private, so callers go through of(); the dimension key and registries come from the real
     * level, while the remaining arguments are fixed values.
     */
    private ProbeLevel(ServerLevel real, WritableLevelData data, Holder<DimensionType> dimensionType)
    {
        super(data, real.dimension(), real.registryAccess(), dimensionType, false, false, 0L, 0);
        this.real = real;
    }

    /**
     * A probe level of the same dimension as the given one, or null if its level data is not
     * writable or the level cannot be built.
     */
    @Nullable
    public static ProbeLevel of(ServerLevel real)
    {
        // If the real level's data is not a WritableLevelData, this falls straight through to
        // return null without logging anything.
        if (real.getLevelData() instanceof WritableLevelData data)
        {
            // Catching Throwable turns any failure in building the Level superclass into a null
            // result instead of a crash.
            try
            {
                return new ProbeLevel(real, data, real.dimensionTypeRegistration());
            }
            catch (Throwable t)
            {
                // The warning gives only the exception's class name and message; the full stack
                // trace goes to the debug log below.
                JeiStuff.LOGGER.warn("JEIStuff cannot stand up a level to read fluid interactions with ({}: {})",
                        t.getClass().getSimpleName(), t.getMessage());
                JeiStuff.LOGGER.debug("JEIStuff probe level would not build", t);
            }
        }
        return null;
    }

    /** Puts a block into the overlay at the position. */
    public void place(BlockPos pos, BlockState state)
    {
        // An immutable copy keeps the key stable if the caller later mutates a mutable position;
        // placing twice at the same position keeps the later state.
        overlay.put(pos.immutable(), state);
    }

    /** Empties the overlay and the records, ready to lay out the next probe. */
    public void reset()
    {
        // Must run between probes, or reads and writes left over from the previous probe would be
        // reported as if they came from the next.
        overlay.clear();
        read.clear();
        written = null;
    }

    /** True if something looked at the position since the last reset. */
    public boolean wasRead(BlockPos pos)
    {
        // Lookup is by coordinates, so a mutable and an immutable position at the same spot both
        // match.
        return read.contains(pos);
    }

    /** The last state asked to be written since the last reset, if any. */
    @Nullable
    public BlockState written()
    {
        return written;
    }

    // --- what a reaction needs to see ---

    @Override
    public BlockState getBlockState(BlockPos pos)
    {
        // Every call is recorded, including reads of empty positions that answer air.
        read.add(pos.immutable());
        return overlay.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public FluidState getFluidState(BlockPos pos)
    {
        // Routing through getBlockState means fluid reads are recorded as reads, and the fluid
        // always matches the placed block's state.
        return getBlockState(pos).getFluidState();
    }

    @Override
    public boolean isLoaded(BlockPos pos)
    {
        // Answering true everywhere keeps code that checks loading first from skipping the
        // positions it is about to read.
        return true;
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft)
    {
        // overlay untouched, so later reads still see the placed blocks
        written = state;
        // Reports success for any position and flags, so the caller carries on as if the block had
        // been placed.
        return true;
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity entity, int recursionLeft)
    {
        // Refuses, leaving the written state unchanged.
        return false;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean moved)
    {
        // Refuses as well; removals are not recorded.
        return false;
    }

    // --- nothing will answer, ever ---

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos)
    {
        // The probe holds no block entities, so code that looks one up gets nothing.
        return null;
    }

    @Override
    public void neighborShapeChanged(Direction direction, BlockPos pos, BlockPos neighborPos, BlockState neighborState, int updateFlags, int updateLimit)
    {
    }

    @Override
    public void levelEvent(@Nullable Entity source, int type, BlockPos pos, int data)
    {
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags)
    {
    }

    @Override
    public void playSeededSound(@Nullable Entity source, double x, double y, double z, Holder<SoundEvent> sound, SoundSource category, float volume, float pitch, long seed)
    {
    }

    @Override
    public void playSeededSound(@Nullable Entity source, Entity entity, Holder<SoundEvent> sound, SoundSource category, float volume, float pitch, long seed)
    {
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz)
    {
    }

    @Override
    public void gameEvent(Holder<GameEvent> gameEvent, Vec3 position, GameEvent.Context context)
    {
    }

    @Override
    public LevelTickAccess<Block> getBlockTicks()
    {
        // Ticks a reaction schedules are dropped instead of queued.
        return BlackholeTickAccess.emptyLevelList();
    }

    @Override
    public LevelTickAccess<Fluid> getFluidTicks()
    {
        return BlackholeTickAccess.emptyLevelList();
    }

    @Override
    public WorldBorder getWorldBorder()
    {
        // Taken from the real level so bounds checks behave as they would there.
        return real.getWorldBorder();
    }

    @Override
    public int getSeaLevel()
    {
        return real.getSeaLevel();
    }

    @Override
    public FeatureFlagSet enabledFeatures()
    {
        return real.enabledFeatures();
    }

    @Override
    @Nullable
    public MinecraftServer getServer()
    {
        return real.getServer();
    }

    @Override
    public String gatherChunkSourceStats()
    {
        return "";
    }

    @Override
    @Nullable
    public Entity getEntity(int id)
    {
        return null;
    }

    @Override
    public TickRateManager tickRateManager()
    {
        return real.tickRateManager();
    }

    @Override
    @Nullable
    public MapItemSavedData getMapData(MapId mapId)
    {
        return null;
    }

    @Override
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress)
    {
    }

    @Override
    public Scoreboard getScoreboard()
    {
        return real.getScoreboard();
    }

    @Override
    public RecipeAccess recipeAccess()
    {
        return real.recipeAccess();
    }

    @Override
    public ClockManager clockManager()
    {
        return real.clockManager();
    }

    @Override
    public EnvironmentAttributeSystem environmentAttributes()
    {
        return real.environmentAttributes();
    }

    @Override
    public FuelValues fuelValues()
    {
        return real.fuelValues();
    }

    @Override
    public void setRespawnData(LevelData.RespawnData respawnData)
    {
    }

    @Override
    public LevelData.RespawnData getRespawnData()
    {
        return real.getRespawnData();
    }

    @Override
    public void explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator damageCalculator, double x, double y, double z, float power, boolean fire, Level.ExplosionInteraction interactionType, ParticleOptions smallExplosionParticles, ParticleOptions largeExplosionParticles, WeightedList<ExplosionParticleInfo> blockParticles, Holder<SoundEvent> explosionSound)
    {
    }

    @Override
    public Collection<? extends PartEntity<?>> dragonParts()
    {
        return List.of();
    }

    /**
     * Anything that tries to enumerate entities fails at once.
     */
    @Override
    protected LevelEntityGetter<Entity> getEntities()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public PotionBrewing potionBrewing()
    {
        return real.potionBrewing();
    }

    @Override
    public ChunkSource getChunkSource()
    {
        // Code that reaches for chunks fails here with a message naming the probe level.
        throw new UnsupportedOperationException("JEIStuff probe level has no chunks");
    }

    @Override
    public List<? extends Player> players()
    {
        // With no players, effects aimed at nearby players find no one.
        return List.of();
    }

    @Override
    public Holder<Biome> getUncachedNoiseBiome(int x, int y, int z)
    {
        return real.getUncachedNoiseBiome(x, y, z);
    }

    @Override
    public RegistryAccess registryAccess()
    {
        return real.registryAccess();
    }
}
