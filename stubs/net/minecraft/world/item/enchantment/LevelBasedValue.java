// Stand-in for Minecraft's LevelBasedValue.
package net.minecraft.world.item.enchantment;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
public interface LevelBasedValue {
	/**
	 * Takes a number or an untyped base/per_level_above_first object; the game dispatches objects
	 * on a type field.
	 */
	Codec<LevelBasedValue> CODEC = Codec.either(Codec.FLOAT, RecordCodecBuilder.<Linear>create(builder -> builder.group(
			Codec.FLOAT.fieldOf("base").forGetter(Linear::base),
			Codec.FLOAT.fieldOf("per_level_above_first").forGetter(Linear::perLevelAboveFirst)).apply(builder, Linear::new))).xmap(
			either -> either.<LevelBasedValue>map(Constant::new, linear -> linear),
			value -> value instanceof Constant c ? Either.left(c.value()) : Either.right((Linear) value));
	float calculate(int level);
	record Constant(float value) implements LevelBasedValue {
		public float calculate(int level) { return value; }
	}
	record Linear(float base, float perLevelAboveFirst) implements LevelBasedValue {
		public float calculate(int level) { return base + perLevelAboveFirst * (level - 1); }
	}
}
