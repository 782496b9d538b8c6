// Stand-in for JEI's IIngredientManager.
package mezz.jei.api.runtime;
import java.util.*;
import mezz.jei.api.ingredients.*;
public interface IIngredientManager {
	<V> Optional<ITypedIngredient<V>> createTypedIngredient(IIngredientType<V> ingredientType, V ingredient, boolean normalize);
}
