// Stand-in for Minecraft's LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.util.context.*;
import net.minecraft.world.level.storage.loot.*;
public interface LootItemCondition extends Predicate<LootContext> {
	Codec<LootItemCondition> DIRECT_CODEC = LootItemConditions.TYPE_CODEC.dispatch("condition", LootItemCondition::codec, codec -> codec);
	/**
	 * Gives null unless overridden in this stub; Minecraft has every condition provide it.
	 */
	default MapCodec<? extends LootItemCondition> codec() { return null; }
	default Set<ContextKey<?>> getReferencedContextParams() { return Set.of(); }
	interface Builder {
		LootItemCondition build();
	}
}
