/*
 * Defines a data-only recipe that holds loot information (a category id, a source id, a list of
 * drops and paging numbers) instead of a craftable result. MAP_CODEC reads it from data files and
 * STREAM_CODEC writes and reads it over the network. SERIALIZER pairs the two and is what
 * getSerializer returns. The recipe never matches an input and assembles an empty stack, so it
 * serves only to carry its fields.
 */
package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.loot.LootDrop;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class LootRecipe implements Recipe<RecipeInput>
{
    /**
     * Field order here must follow the constructor's parameter order. Page defaults to 0 and pages
     * to 1 when absent, so an entry without paging reads as page 0 of 1.
     */
    public static final MapCodec<LootRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
        Identifier.CODEC.fieldOf("category").forGetter(recipe -> recipe.category),
        Identifier.CODEC.fieldOf("source").forGetter(recipe -> recipe.source),
        LootDrop.CODEC.listOf().fieldOf("drops").forGetter(recipe -> recipe.drops),
        Codec.INT.optionalFieldOf("page", 0).forGetter(recipe -> recipe.page),
        Codec.INT.optionalFieldOf("pages", 1).forGetter(recipe -> recipe.pages)
    ).apply(builder, LootRecipe::new));

    /**
     * Uses the same five fields in the same order as the constructor, with page and pages sent as
     * variable-length ints.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LootRecipe> STREAM_CODEC = StreamCodec.composite(
        Identifier.STREAM_CODEC,
        recipe -> recipe.category, 
        Identifier.STREAM_CODEC,
        recipe -> recipe.source,
        LootDrop.STREAM_CODEC.apply(ByteBufCodecs.list()),
        recipe -> recipe.drops,
        ByteBufCodecs.VAR_INT,
        recipe -> recipe.page,
        ByteBufCodecs.VAR_INT, 
        recipe -> recipe.pages,
        LootRecipe::new
    );

    public static final RecipeSerializer<LootRecipe> SERIALIZER = new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);

    public final Identifier category;
    public final Identifier source;
    public final List<LootDrop> drops;
    public final int page;
    public final int pages;

    public LootRecipe(Identifier category, Identifier source, List<LootDrop> drops, int page, int pages)
    {
        this.category = category;
        this.source = source;
        this.drops = drops;
        this.page = page;
        this.pages = pages;
    }

    @Override
    public boolean matches(@Nonnull RecipeInput inv, @Nonnull Level levelIn) {
        // Always false, so no crafting input ever selects this recipe.
        return false;
    }

    @SuppressWarnings("removal")
    @Override
    public @Nonnull ItemStack assemble(@Nonnull RecipeInput inv) {
        // There is no crafted output, so this always returns the empty stack.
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
    public RecipeSerializer<LootRecipe> getSerializer() {
        return SERIALIZER;
    }

    @Override
    @Nonnull
    public RecipeType<LootRecipe> getType() {
        // Fetched through JeiStuff.LOOT_TYPE on every call rather than stored in a field.
        return JeiStuff.LOOT_TYPE.get();
    }

    @Override
    public @Nonnull PlacementInfo placementInfo() {
        // NOT_PLACEABLE keeps the recipe book from trying to lay out ingredients for this recipe.
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override
    public @Nonnull RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.CRAFTING_MISC;
    }
}
