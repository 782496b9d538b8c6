// Stand-in for Minecraft's LootContext (with NeoForge's queried loot table id).
package net.minecraft.world.level.storage.loot;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.util.context.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.storage.loot.parameters.*;
public class LootContext {
	private final LootParams params;
	private final RandomSource random;
	final Set<LootTable> visited = new HashSet<>();
	private Identifier queried;
	LootContext(LootParams params, RandomSource random) {
		this.params = params;
		this.random = random;
	}
	public boolean hasParameter(ContextKey<?> key) { return params.has(key); }
	public <T> T getOptionalParameter(ContextKey<T> key) { return params.get(key); }
	public ServerLevel getLevel() { return params.level; }
	public RandomSource getRandom() { return random; }
	public void setQueriedLootTableId(Identifier id) { if (queried == null) queried = id; }
	public Identifier getQueriedLootTableId() { return queried == null ? Identifier.fromNamespaceAndPath("neoforge", "unknown_loot_table") : queried; }
	public static class Builder {
		private final LootParams params;
		private RandomSource random;
		public Builder(LootParams params) { this.params = params; }
		public Builder withOptionalRandomSeed(long seed) {
			if (seed != 0L) random = RandomSource.create(seed);
			return this;
		}
		/**
		 * The sequence is ignored, so with no seed this uses the level's random, whereas Minecraft
		 * uses the level's random sequence named by it.
		 */
		public LootContext create(Optional<Identifier> sequence) { return new LootContext(params, random != null ? random : params.level.getRandom()); }
	}
	public enum EntityTarget {
		THIS(LootContextParams.THIS_ENTITY), ATTACKER(LootContextParams.ATTACKING_ENTITY), DIRECT_ATTACKER(LootContextParams.DIRECT_ATTACKING_ENTITY), ATTACKING_PLAYER(LootContextParams.LAST_DAMAGE_PLAYER);
		public final ContextKey<? extends Entity> param;
		EntityTarget(ContextKey<? extends Entity> param) { this.param = param; }
	}
}
