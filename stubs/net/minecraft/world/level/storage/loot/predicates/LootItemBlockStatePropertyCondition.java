// Stand-in for Minecraft's LootItemBlockStatePropertyCondition.
package net.minecraft.world.level.storage.loot.predicates;
import java.util.*;
import net.minecraft.advancements.criterion.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.util.context.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
/**
 * Unlike Minecraft, where this condition has a codec registered under block_state_property, this
 * stub defines no codec of its own.
 */
public record LootItemBlockStatePropertyCondition(Holder<Block> block, Optional<StatePropertiesPredicate> properties) implements LootItemCondition {
	public static Builder hasBlockStateProperties(Block block) { return new Builder(BuiltInRegistries.BLOCK.wrapAsHolder(block)); }
	public boolean test(LootContext context) {
		BlockState state = context.getOptionalParameter(LootContextParams.BLOCK_STATE);
		return state != null && state.is(block.value()) && (properties.isEmpty() || properties.get().matches(state));
	}
	public Set<ContextKey<?>> getReferencedContextParams() { return Set.of(LootContextParams.BLOCK_STATE); }
	public static class Builder implements LootItemCondition.Builder {
		private final Holder<Block> block;
		private Optional<StatePropertiesPredicate> properties = Optional.empty();
		Builder(Holder<Block> block) { this.block = block; }
		public Builder setProperties(StatePropertiesPredicate.Builder properties) {
			this.properties = properties.build();
			return this;
		}
		public LootItemCondition build() { return new LootItemBlockStatePropertyCondition(block, properties); }
	}
}
