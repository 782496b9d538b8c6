// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
public abstract class BlockBehaviour {
	protected final boolean isAir, hasLootTable;
	protected BlockBehaviour(Properties properties) { isAir = properties.isAir; hasLootTable = properties.hasLootTable; }
	protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
	protected RenderShape getRenderShape(BlockState state) { return isAir ? RenderShape.INVISIBLE : RenderShape.MODEL; }
	public static class Properties {
		private boolean isAir, hasLootTable = true;
		public static Properties of() { return new Properties(); }
		public Properties air() { isAir = true; return this; }
		public Properties noLootTable() { hasLootTable = false; return this; }
	}
}
