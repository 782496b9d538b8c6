package cy.jdkdigital.jeistuff.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Opens a global loot modifier's {@code doApply}, so what it adds can be read by running it.
 */
@Mixin(LootModifier.class)
public interface LootModifierInvoker {
    @Invoker("doApply")
    ObjectArrayList<ItemStack> jeistuff$doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
