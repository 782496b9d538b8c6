// Stand-in for JEI's IRecipeSlotView.
package mezz.jei.api.gui.ingredient;
import java.util.*;
import net.minecraft.world.item.*;
public interface IRecipeSlotView {
	Optional<ItemStack> getDisplayedItemStack();
}
