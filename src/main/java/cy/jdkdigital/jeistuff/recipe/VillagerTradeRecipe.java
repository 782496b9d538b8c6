/*
 * Holds one trader's display data as a recipe that never crafts anything, with two ways to
 * serialise it: MAP_CODEC for field-named data and STREAM_CODEC for network buffers. Both are
 * built from the nested codecs of TradeLevel and VillagerTrade, so a recipe is written as its
 * category, its name and its optional job site ingredient, followed by each level with its number
 * and trades. The Recipe methods make it never match, assemble an empty stack, show no
 * notification and be unplaceable, so its job is to carry these fields to a viewer.
 */
package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * The trades of one trader: a category, the trader's name (a profession or an entity type), the
 * job site blocks when it has any, and its trades level by level.
 */
public class VillagerTradeRecipe implements Recipe<RecipeInput>
{
    /**
     * Fields are decoded into constructor arguments in the order listed. A missing poi_blocks
     * field decodes to an empty Optional, while category, name and trades are required.
     */
    public static final MapCodec<VillagerTradeRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(
        Identifier.CODEC.fieldOf("category").forGetter(recipe -> recipe.category),
        Identifier.CODEC.fieldOf("name").forGetter(recipe -> recipe.name),
        Ingredient.CODEC.optionalFieldOf("poi_blocks").forGetter(recipe -> recipe.poiBlocks),
        TradeLevel.CODEC.listOf().fieldOf("trades").forGetter(recipe -> recipe.trades)
    ).apply(builder, VillagerTradeRecipe::new));

    /**
     * Written and read in constructor order, like LootRecipe's.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, VillagerTradeRecipe> STREAM_CODEC = StreamCodec.composite(
        Identifier.STREAM_CODEC,
        recipe -> recipe.category,
        Identifier.STREAM_CODEC,
        recipe -> recipe.name,
        Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs::optional),
        recipe -> recipe.poiBlocks,
        TradeLevel.STREAM_CODEC.apply(ByteBufCodecs.list()),
        recipe -> recipe.trades,
        VillagerTradeRecipe::new
    );

    /**
     * Pairs the two codecs; getSerializer returns this one instance for every recipe.
     */
    public static final RecipeSerializer<VillagerTradeRecipe> SERIALIZER = new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);

    public final Identifier category;
    public final Identifier name;
    /**
     * Empty when the trader has no job site item, as for the wandering trader built in
     * TradeRecipes.
     */
    public final Optional<Ingredient> poiBlocks;
    /**
     * Levels in the order given; the constructor stores the list it receives without copying it.
     */
    public final List<TradeLevel> trades;

    public VillagerTradeRecipe(Identifier category, Identifier name, Optional<Ingredient> poiBlocks, List<TradeLevel> trades)
    {
        this.category = category;
        this.name = name;
        this.poiBlocks = poiBlocks;
        this.trades = trades;
    }

    @Override
    public boolean matches(@Nonnull RecipeInput inv, @Nonnull Level levelIn) {
        // Trades are shown, never crafted.
        return false;
    }

    @SuppressWarnings("removal")
    @Override
    public @Nonnull ItemStack assemble(@Nonnull RecipeInput inv) {
        // Since the recipe never matches, there is nothing to assemble, and the result is the
        // empty stack.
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
    public RecipeSerializer<VillagerTradeRecipe> getSerializer() {
        return SERIALIZER;
    }

    @Override
    @Nonnull
    public RecipeType<VillagerTradeRecipe> getType() {
        return JeiStuff.VILLAGER_TRADES_TYPE.get();
    }

    @Override
    public @Nonnull PlacementInfo placementInfo() {
        // Not placeable, so the recipe book has no ingredients to fill in for it.
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override
    public @Nonnull RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.CRAFTING_MISC;
    }

    /**
     * The trades a trader may offer at one level, in table order.
     */
    public record TradeLevel(int level, List<VillagerTrade> trades)
    {
        /**
         * Both fields are required, and trades decode as a list of VillagerTrade objects in their
         * given order.
         */
        public static final Codec<TradeLevel> CODEC = RecordCodecBuilder.create(builder -> builder.group(
            Codec.INT.fieldOf("level").forGetter(TradeLevel::level),
            VillagerTrade.CODEC.listOf().fieldOf("trades").forGetter(TradeLevel::trades)
        ).apply(builder, TradeLevel::new));

        /**
         * The level goes out as a variable-length int, followed by the trades as a length-prefixed
         * list.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, TradeLevel> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            TradeLevel::level,
            VillagerTrade.STREAM_CODEC.apply(ByteBufCodecs.list()),
            TradeLevel::trades,
            TradeLevel::new
        );

        /**
         * The level's name as the merchant screen shows it, e.g. "Novice" for level 1.
         */
        public Component label() {
            // The key is built from the raw number, so level 2 gives merchant.level.2; a level
            // with no translation shows the key itself.
            return Component.translatable("merchant.level." + level);
        }
    }

    /**
     * One offer: up to two costs and a result. A cost the trade doesn't ask for is an empty stack.
     */
    public record VillagerTrade(ItemStack tradeA, ItemStack tradeB, ItemStack result, Optional<Component> description)
    {
        /**
         * Costs and result use the optional stack codec, which accepts empty stacks. A missing
         * trade_b decodes as the empty stack, and a missing description as an empty Optional.
         */
        public static final Codec<VillagerTrade> CODEC = RecordCodecBuilder.create(builder -> builder.group(
            ItemStack.OPTIONAL_CODEC.fieldOf("trade_a").forGetter(VillagerTrade::tradeA),
            ItemStack.OPTIONAL_CODEC.optionalFieldOf("trade_b", ItemStack.EMPTY).forGetter(VillagerTrade::tradeB),
            ItemStack.OPTIONAL_CODEC.fieldOf("result").forGetter(VillagerTrade::result),
            ComponentSerialization.CODEC.optionalFieldOf("description").forGetter(VillagerTrade::description)
        ).apply(builder, VillagerTrade::new));

        /**
         * Written in record order: first cost, second cost, result, then the description behind a
         * presence flag.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, VillagerTrade> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_STREAM_CODEC,
            VillagerTrade::tradeA,
            ItemStack.OPTIONAL_STREAM_CODEC,
            VillagerTrade::tradeB,
            ItemStack.OPTIONAL_STREAM_CODEC,
            VillagerTrade::result,
            ComponentSerialization.STREAM_CODEC.apply(ByteBufCodecs::optional),
            VillagerTrade::description,
            VillagerTrade::new
        );
    }
}
