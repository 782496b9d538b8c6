// Stand-in for JEI's IRecipeSlotBuilder.
package mezz.jei.api.gui.builder;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.ingredients.*;
public interface IRecipeSlotBuilder extends IIngredientAcceptor<IRecipeSlotBuilder> {
	IRecipeSlotBuilder setStandardSlotBackground();
	<T> IRecipeSlotBuilder setCustomRenderer(IIngredientType<T> ingredientType, IIngredientRenderer<T> ingredientRenderer);
	IRecipeSlotBuilder setSlotName(String slotName);
	IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback tooltipCallback);
}
