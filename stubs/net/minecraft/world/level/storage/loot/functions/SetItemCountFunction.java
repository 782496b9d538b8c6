// Stand-in for Minecraft's SetItemCountFunction.
package net.minecraft.world.level.storage.loot.functions;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
public class SetItemCountFunction extends LootItemConditionalFunction {
	public final NumberProvider value;
	public final boolean add;
	SetItemCountFunction(NumberProvider value, boolean add) {
		this.value = value;
		this.add = add;
	}
	public static LootItemFunction.Builder setCount(NumberProvider value) { return setCount(value, false); }
	public static LootItemFunction.Builder setCount(NumberProvider value, boolean add) { return () -> new SetItemCountFunction(value, add); }
	public ItemStack apply(ItemStack stack, LootContext context) {
		stack.setCount(Math.max((add ? stack.getCount() : 0) + value.getInt(context), 0));
		return stack;
	}
}
