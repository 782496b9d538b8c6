// Stand-in for JEI's IRecipeSlotsView.
package mezz.jei.api.gui.ingredient;
import java.util.*;
public interface IRecipeSlotsView {
	Optional<IRecipeSlotView> findSlotByName(String slotName);
}
