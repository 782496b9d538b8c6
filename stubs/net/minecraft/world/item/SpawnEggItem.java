// Stand-in for Minecraft's SpawnEggItem.
package net.minecraft.world.item;
import java.util.*;
import net.minecraft.world.entity.*;
public class SpawnEggItem extends Item {
	private static final Map<EntityType<?>, Item> BY_ID = new HashMap<>();
	public SpawnEggItem(EntityType<?> type, Properties properties) { super(properties); BY_ID.put(type, this); }
	public static Optional<Item> byId(EntityType<?> type) { return Optional.ofNullable(BY_ID.get(type)); }
}
