// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.fluids.*;
public final class FluidState {
	private Fluid type;
	final int amount;
	final boolean falling;
	FluidState(Fluid type, int amount, boolean falling) { this.type = type; this.amount = amount; this.falling = falling; }
	public Fluid getType() { return type; }
	public FluidType getFluidType() { return type.getFluidType(); }
	public boolean isEmpty() { return type.isEmpty(); }
	public boolean isSource() { return type.isSource(this); }
	public int getAmount() { return type.getAmount(this); }
	public float getOwnHeight() { return getAmount() / 9F; }
	public BlockState createLegacyBlock() { return type.createLegacyBlock(this); }
}
