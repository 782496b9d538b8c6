// Stand-in for FML's FMLModContainer, with the loading steps the game runs for a java mod.
package net.neoforged.fml.javafmlmod;
import java.lang.reflect.*;
import java.util.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.*;
import net.neoforged.neoforge.common.*;
public class FMLModContainer extends ModContainer {
	private final IEventBus eventBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
	private FMLModContainer(String modId) { super(modId); }
	public static FMLModContainer load(Class<?> modClass, Dist dist) {
		FMLModContainer container = new FMLModContainer(modClass.getAnnotation(Mod.class).value());
		try {
			// Only a public constructor taking (IEventBus, ModContainer) is tried in this stub;
			// FML also accepts other argument lists.
			modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(container.eventBus, container);
		} catch (ReflectiveOperationException e) {
			throw unwrap(e);
		}
		// Only classes nested in the mod class are scanned in this stub; FML scans the whole mod.
		for (Class<?> subscriber : modClass.getDeclaredClasses()) {
			EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
			if (annotation == null || !List.of(annotation.value()).contains(dist) || !annotation.modid().isEmpty() && !annotation.modid().equals(container.getModId())) {
				continue;
			}
			for (Method method : subscriber.getDeclaredMethods()) {
				SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
				if (subscribe != null) {
					Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
					method.setAccessible(true);
					(IModBusEvent.class.isAssignableFrom(type) ? container.eventBus : NeoForge.EVENT_BUS).addListener(subscribe.priority(), subscribe.receiveCanceled(), type, event -> {
						try {
							method.invoke(null, event);
						} catch (ReflectiveOperationException e) {
							throw unwrap(e);
						}
					});
				}
			}
		}
		return container;
	}
	private static RuntimeException unwrap(ReflectiveOperationException e) {
		return e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e);
	}
	public IEventBus getEventBus() { return eventBus; }
}
