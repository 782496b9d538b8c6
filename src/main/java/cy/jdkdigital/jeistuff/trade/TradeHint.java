/*
 * Holds one trade hint: an optional profession, a level, a cost, an optional second cost, a result
 * and an optional description. CODEC maps these fields to the keys shown, and toTrade turns the
 * hint into a villager trade. Only the stacks and the description reach the trade, while
 * profession and level stay on the hint.
 */
package cy.jdkdigital.jeistuff.trade;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * One trade in a hint file - written in the same shape as a villager trade.
 */
public record TradeHint(Optional<Identifier> profession, int level, ItemStack cost, Optional<ItemStack> secondCost, ItemStack result,
                        Optional<Component> description)
{
    public static final ResourceKey<Registry<TradeHint>> REGISTRY = ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("jeistuff", "trade_hint"));

    /**
     * Decoding fails for a level outside 1 to 5, or when cost or result is missing; an absent
     * profession, second_cost or description decodes to an empty Optional.
     */
    public static final Codec<TradeHint> CODEC = RecordCodecBuilder.create(builder -> builder
        .group(
            Identifier.CODEC.optionalFieldOf("profession").forGetter(TradeHint::profession),
            Codec.intRange(1, 5).fieldOf("level").forGetter(TradeHint::level),
            ItemStack.CODEC.fieldOf("cost").forGetter(TradeHint::cost),
            ItemStack.CODEC.optionalFieldOf("second_cost").forGetter(TradeHint::secondCost),
            ItemStack.CODEC.fieldOf("result").forGetter(TradeHint::result),
            ComponentSerialization.CODEC.optionalFieldOf("description").forGetter(TradeHint::description)
        )
        .apply(builder, TradeHint::new));

    /**
     * The hint as a villager trade. A missing second cost becomes a barrier.
     */
    public VillagerTradeRecipe.VillagerTrade toTrade()
    {
        // orElseGet builds the barrier stack only when no second cost is given, so a present one
        // is passed on as it is.
        return new VillagerTradeRecipe.VillagerTrade(cost, secondCost.orElseGet(() -> new ItemStack(Items.BARRIER)), result, description);
    }
}
