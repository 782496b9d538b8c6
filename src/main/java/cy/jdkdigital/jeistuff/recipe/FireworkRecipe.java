package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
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

/**
 * A worked example of firework crafting: up to three input slots, each with its candidate stacks,
 * and the output. When one input cycles, outputs holds the result for each of its candidates in
 * the same order, and cyclingInput is that input's index; -1 when no input cycles.
 */
public record FireworkRecipe(List<List<ItemStack>> inputs, List<ItemStack> outputs, int cyclingInput, Component label) implements Recipe<RecipeInput>
{
    /**
     * A missing "cycling_input" reads as -1, no input cycles.
     */
    public static final MapCodec<FireworkRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
        ItemStack.CODEC.listOf().listOf().fieldOf("inputs").forGetter(FireworkRecipe::inputs),
        ItemStack.CODEC.listOf().fieldOf("outputs").forGetter(FireworkRecipe::outputs),
        Codec.INT.optionalFieldOf("cycling_input", -1).forGetter(FireworkRecipe::cyclingInput),
        ComponentSerialization.CODEC.fieldOf("label").forGetter(FireworkRecipe::label)
    ).apply(builder, FireworkRecipe::new));

    /**
     * Fields are written and read in the order of the constructor's parameters.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FireworkRecipe> STREAM_CODEC = StreamCodec.composite(
        ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()).apply(ByteBufCodecs.list()),
        FireworkRecipe::inputs,
        ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()),
        FireworkRecipe::outputs,
        ByteBufCodecs.VAR_INT,
        FireworkRecipe::cyclingInput,
        ComponentSerialization.STREAM_CODEC,
        FireworkRecipe::label,
        FireworkRecipe::new
    );

    public static final RecipeSerializer<FireworkRecipe> SERIALIZER = new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);

    @Override
    public boolean matches(@Nonnull RecipeInput inv, @Nonnull Level levelIn) {
        // Only shown, never crafted.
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
    public RecipeSerializer<FireworkRecipe> getSerializer() {
        return SERIALIZER;
    }

    @Override
    @Nonnull
    public RecipeType<FireworkRecipe> getType() {
        return JeiStuff.FIREWORK_TYPE.get();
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
