// Stand-in for JEI's IIngredientAcceptor.
package mezz.jei.api.gui.builder;
import java.util.*;
import mezz.jei.api.ingredients.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.material.*;
public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {
	THIS addItemStack(ItemStack stack);
	THIS addItemStacks(List<ItemStack> stacks);
	THIS addIngredients(Ingredient ingredient);
	THIS addFluidStack(Fluid fluid, long amount);
	THIS addOptionalTypedIngredients(List<Optional<ITypedIngredient<?>>> ingredients);
}
