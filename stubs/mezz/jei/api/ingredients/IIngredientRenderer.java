// Stand-in for JEI's IIngredientRenderer.
package mezz.jei.api.ingredients;
import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.*;
public interface IIngredientRenderer<T> {
	void render(GuiGraphicsExtractor guiGraphics, T ingredient);
	List<Component> getTooltip(T ingredient, TooltipFlag tooltipFlag);
	int getWidth();
	int getHeight();
}
