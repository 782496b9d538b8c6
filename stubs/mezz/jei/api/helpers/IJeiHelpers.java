// Stand-in for JEI's IJeiHelpers.
package mezz.jei.api.helpers;
import mezz.jei.api.runtime.*;
public interface IJeiHelpers {
	IGuiHelper getGuiHelper();
	IIngredientManager getIngredientManager();
	IModIdHelper getModIdHelper();
}
