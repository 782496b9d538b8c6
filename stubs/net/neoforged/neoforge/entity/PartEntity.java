// Stand-in for NeoForge's PartEntity.
package net.neoforged.neoforge.entity;
import net.minecraft.world.entity.*;
public abstract class PartEntity<T extends Entity> {}
