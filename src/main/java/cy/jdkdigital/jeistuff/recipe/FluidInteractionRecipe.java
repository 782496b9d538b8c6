package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.Optional;

import javax.annotation.Nonnull;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What a fluid turns into beside a neighbour, optionally with a block below it. It never matches
 * an input and crafts nothing.
 */
public class FluidInteractionRecipe implements Recipe<RecipeInput> {
    /**
     * The three flags default to false and "below" may be left out, so an entry without them reads
     * as one fluid in its own form beside one neighbour in its own form, with nothing below.
     */
    public static final MapCodec<FluidInteractionRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
            BlockState.CODEC.fieldOf("source").forGetter(r -> r.source),
            BlockState.CODEC.fieldOf("neighbour").forGetter(r -> r.neighbour),
            BlockState.CODEC.optionalFieldOf("below").forGetter(r -> r.below),
            BlockState.CODEC.fieldOf("result").forGetter(r -> r.result),
            Codec.BOOL.optionalFieldOf("any_source", false).forGetter(r -> r.anySource),
            Codec.BOOL.optionalFieldOf("source_any_level", false).forGetter(r -> r.sourceAnyLevel),
            Codec.BOOL.optionalFieldOf("neighbour_any_level", false).forGetter(r -> r.neighbourAnyLevel)
    ).apply(builder, FluidInteractionRecipe::new));

    // StreamCodec.composite takes at most six parts, so the three flags travel as one record
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidInteractionRecipe> STREAM_CODEC = StreamCodec.composite(
            BlockState.STREAM_CODEC, r -> r.source,
            BlockState.STREAM_CODEC, r -> r.neighbour,
            ByteBufCodecs.optional(BlockState.STREAM_CODEC), r -> r.below,
            BlockState.STREAM_CODEC, r -> r.result,
            Flags.STREAM_CODEC, r -> new Flags(r.anySource, r.sourceAnyLevel, r.neighbourAnyLevel),
            (source, neighbour, below, result, flags) -> new FluidInteractionRecipe(source, neighbour, below, result, flags.anySource, flags.sourceAnyLevel, flags.neighbourAnyLevel)
    );

    public static final RecipeSerializer<FluidInteractionRecipe> SERIALIZER = new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);

    private record Flags(boolean anySource, boolean sourceAnyLevel, boolean neighbourAnyLevel) {
        private static final StreamCodec<RegistryFriendlyByteBuf, Flags> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL, Flags::anySource, ByteBufCodecs.BOOL, Flags::sourceAnyLevel, ByteBufCodecs.BOOL, Flags::neighbourAnyLevel, Flags::new);
    }

    /** The fluid that reacts, as the block state holding it. */
    public final BlockState source;
    /** Air when the source reacts on its own. */
    public final BlockState neighbour;
    public final Optional<BlockState> below;
    public final BlockState result;
    /** Every placeable source fluid but the neighbour's own gives the same result. */
    public final boolean anySource;
    /** The source gives this result both as a source and flowing. */
    public final boolean sourceAnyLevel;
    /** The neighbour gives this result both as a source and flowing. */
    public final boolean neighbourAnyLevel;

    public FluidInteractionRecipe(BlockState source, BlockState neighbour, Optional<BlockState> below, BlockState result, boolean anySource, boolean sourceAnyLevel, boolean neighbourAnyLevel) {
        this.source = source;
        this.neighbour = neighbour;
        this.below = below;
        this.result = result;
        this.anySource = anySource;
        this.sourceAnyLevel = sourceAnyLevel;
        this.neighbourAnyLevel = neighbourAnyLevel;
    }

    @Override
    public boolean matches(@Nonnull RecipeInput inv, @Nonnull Level levelIn) {
        return false;
    }

    @Override
    public @Nonnull ItemStack assemble(@Nonnull RecipeInput inv) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean showNotification() {
        return false;
    }

    @Override
    public @Nonnull String group() {
        return "";
    }

    @Override
    @Nonnull
    public RecipeSerializer<FluidInteractionRecipe> getSerializer() {
        return SERIALIZER;
    }

    @Override
    @Nonnull
    public RecipeType<FluidInteractionRecipe> getType() {
        return JeiStuff.FLUID_INTERACTIONS_TYPE.get();
    }

    @Override
    public @Nonnull PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override
    public @Nonnull RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.CRAFTING_MISC;
    }

}
