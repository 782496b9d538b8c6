// Stand-in for Minecraft's BinomialDistributionGenerator number provider.
package net.minecraft.world.level.storage.loot.providers.number;
import net.minecraft.world.level.storage.loot.*;
public record BinomialDistributionGenerator(NumberProvider n, NumberProvider p) implements NumberProvider {
	public static BinomialDistributionGenerator binomial(int n, float p) { return new BinomialDistributionGenerator(ConstantValue.exactly(n), ConstantValue.exactly(p)); }
	public int getInt(LootContext context) {
		int trials = n.getInt(context), successes = 0;
		float chance = p.getFloat(context);
		for (int i = 0; i < trials; i++) if (context.getRandom().nextFloat() < chance) successes++;
		return successes;
	}
	public float getFloat(LootContext context) { return getInt(context); }
}
