// Stand-in for Minecraft's UniformGenerator number provider.
package net.minecraft.world.level.storage.loot.providers.number;
import net.minecraft.world.level.storage.loot.*;
public record UniformGenerator(NumberProvider min, NumberProvider max) implements NumberProvider {
	public static UniformGenerator between(float min, float max) { return new UniformGenerator(ConstantValue.exactly(min), ConstantValue.exactly(max)); }
	/**
	 * When min is above max, this stub returns min; Minecraft throws for ints and still draws
	 * between the two for floats.
	 */
	public int getInt(LootContext context) {
		int low = min.getInt(context), high = max.getInt(context);
		return low >= high ? low : low + context.getRandom().nextInt(high - low + 1);
	}
	public float getFloat(LootContext context) {
		float low = min.getFloat(context), high = max.getFloat(context);
		return low >= high ? low : low + context.getRandom().nextFloat() * (high - low);
	}
}
