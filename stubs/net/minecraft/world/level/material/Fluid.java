// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;
import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.fluids.*;
public abstract class Fluid {
	private Map<Integer, FluidState> states = new HashMap<>();
	public abstract Item getBucket();
	public abstract FluidType getFluidType();
	public FluidState defaultFluidState() { return state(0, false); }
	public boolean isSame(Fluid fluid) { return fluid == this; }
	protected boolean isEmpty() { return this == Fluids.EMPTY; }
	public abstract boolean isSource(FluidState state);
	public abstract int getAmount(FluidState state);
	protected abstract BlockState createLegacyBlock(FluidState state);
	final FluidState state(int amount, boolean falling) { return states.computeIfAbsent(amount * 2 + (falling ? 1 : 0), k -> new FluidState(this, amount, falling)); }
}
