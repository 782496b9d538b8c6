// Stand-in for JEI's NeoForgeTypes.
package mezz.jei.api.neoforge;
import mezz.jei.api.ingredients.*;
import net.neoforged.neoforge.fluids.*;
public final class NeoForgeTypes {
	/**
	 * An empty anonymous type, told apart only by identity; JEI's own FLUID_STACK also reports
	 * FluidStack as its ingredient class.
	 */
	public static final IIngredientType<FluidStack> FLUID_STACK = new IIngredientType<>() {};
}
