// Stand-in for Minecraft's VillagerProfession.
package net.minecraft.world.entity.npc.villager;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.block.*;
public record VillagerProfession(Component name, HolderSet<Block> jobSiteBlocks) {}
