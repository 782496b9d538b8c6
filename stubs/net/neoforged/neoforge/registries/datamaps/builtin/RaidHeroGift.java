// Stand-in for NeoForge's RaidHeroGift.
package net.neoforged.neoforge.registries.datamaps.builtin;
import com.mojang.serialization.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.*;
public record RaidHeroGift(ResourceKey<LootTable> lootTable) {
	public static final Codec<RaidHeroGift> CODEC = ResourceKey.codec(Registries.LOOT_TABLE).fieldOf("loot_table").xmap(RaidHeroGift::new, RaidHeroGift::lootTable).codec();
}
