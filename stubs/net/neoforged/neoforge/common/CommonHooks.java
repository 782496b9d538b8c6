// Stand-in for NeoForge's CommonHooks.
package net.neoforged.neoforge.common;
import it.unimi.dsi.fastutil.objects.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.neoforged.neoforge.common.loot.*;
public final class CommonHooks {
	public static ObjectArrayList<ItemStack> modifyLoot(Identifier lootTableId, ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		context.setQueriedLootTableId(lootTableId);
		if (LootModifierManager.loaded != null) for (IGlobalLootModifier modifier : LootModifierManager.loaded.getSortedModifiers()) generatedLoot = modifier.apply(generatedLoot, context);
		return generatedLoot;
	}
}
