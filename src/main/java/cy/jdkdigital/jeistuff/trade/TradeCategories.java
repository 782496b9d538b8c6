/*
 * Defines the two trade categories as constants, each with an identifier in the jeistuff
 * namespace, an icon item and a row count of 5, and lists them in ALL, villager first.
 */
package cy.jdkdigital.jeistuff.trade;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class TradeCategories
{
    public static final Entry VILLAGER = new Entry(id("villager_trade"), Items.EMERALD, 5);
    public static final Entry WANDERING_TRADER = new Entry(id("wandering_trade"), Items.WANDERING_TRADER_SPAWN_EGG, 5);
    public static final List<Entry> ALL = List.of(VILLAGER, WANDERING_TRADER);

    private TradeCategories()
    {
    }

    private static Identifier id(String path)
    {
        return Identifier.fromNamespaceAndPath("jeistuff", path);
    }

    public record Entry(Identifier id, Item icon, int rows)
    {
    }
}
