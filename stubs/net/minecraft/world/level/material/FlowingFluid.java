// Stand-in for Minecraft's FlowingFluid.
package net.minecraft.world.level.material;
public abstract class FlowingFluid extends Fluid {
	public abstract Fluid getFlowing();
	public abstract Fluid getSource();
	/**
	 * No range check here; Minecraft throws for amounts outside 1 to 8.
	 */
	public FluidState getFlowing(int amount, boolean falling) { return getFlowing().state(amount, falling); }
	public FluidState getSource(boolean falling) { return getSource().state(8, falling); }
	@Override public boolean isSame(Fluid fluid) { return fluid == getSource() || fluid == getFlowing(); }
	@Override public int getAmount(FluidState state) { return isSource(state) ? 8 : state.amount; }
	protected static int getLegacyLevel(FluidState state) { return state.isSource() ? 0 : 8 - Math.min(state.getAmount(), 8) + (state.falling ? 8 : 0); }
}
