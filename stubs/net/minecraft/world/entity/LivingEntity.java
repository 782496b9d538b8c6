// Stand-in for Minecraft's LivingEntity (it wears nothing).
package net.minecraft.world.entity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
public class LivingEntity extends Entity {
	public LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }
	/**
	 * Always EMPTY here, while Minecraft returns what the entity has in that slot.
	 */
	public ItemStack getItemBySlot(EquipmentSlot slot) { return ItemStack.EMPTY; }
}
