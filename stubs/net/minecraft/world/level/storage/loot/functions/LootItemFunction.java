// Stand-in for Minecraft's LootItemFunction.
package net.minecraft.world.level.storage.loot.functions;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
	static Consumer<ItemStack> decorate(List<LootItemFunction> functions, Consumer<ItemStack> output, LootContext context) {
		return stack -> {
			for (LootItemFunction function : functions) stack = function.apply(stack, context);
			output.accept(stack);
		};
	}
	interface Builder {
		LootItemFunction build();
	}
}
