// Stand-in for NeoForge's FluidStack.
package net.neoforged.neoforge.fluids;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.material.*;
public final class FluidStack {
	private Fluid fluid;
	private int amount;
	public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }
	public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
	public int getAmount() { return isEmpty() ? 0 : amount; }
	public boolean isEmpty() { return fluid == Fluids.EMPTY || amount <= 0; }
	public Component getHoverName() { return getFluid().getFluidType().getDescription(); }
}
