// Stand-in for NeoForge's NeoForgeDataMaps.
package net.neoforged.neoforge.registries.datamaps.builtin;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.npc.villager.*;
import net.neoforged.neoforge.registries.datamaps.*;
public interface NeoForgeDataMaps {
	DataMapType<VillagerProfession, RaidHeroGift> RAID_HERO_GIFTS = DataMapType.builder(
		Identifier.fromNamespaceAndPath("neoforge", "raid_hero_gifts"), Registries.VILLAGER_PROFESSION, RaidHeroGift.CODEC).build();
}
