// Stand-in for NeoForge's LootModifier (here also carrying the mod's LootModifierInvoker, as its mixin would add).
package net.neoforged.neoforge.common.loot;
import com.mojang.datafixers.*;
import com.mojang.serialization.codecs.*;
import cy.jdkdigital.jeistuff.mixin.*;
import it.unimi.dsi.fastutil.objects.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;
public abstract class LootModifier implements IGlobalLootModifier, LootModifierInvoker {
	protected final LootItemCondition[] conditions;
	protected LootModifier(LootItemCondition[] conditions) { this.conditions = conditions; }
	protected static <T extends LootModifier> Products.P1<RecordCodecBuilder.Mu<T>, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instance) {
		return instance.group(LOOT_CONDITIONS_CODEC.fieldOf("conditions").forGetter(modifier -> modifier.conditions));
	}
	public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		for (LootItemCondition condition : conditions) if (!condition.test(context)) return generatedLoot;
		return doApply(generatedLoot, context);
	}
	protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
	public ObjectArrayList<ItemStack> jeistuff$doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) { return doApply(generatedLoot, context); }
}
