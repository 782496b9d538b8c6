// Stand-in for NeoForge's RegisterPictureInPictureRenderersEvent.
package net.neoforged.neoforge.client.event;
import java.util.function.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.render.pip.*;
import net.minecraft.client.gui.render.state.pip.*;
import net.minecraft.client.renderer.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.*;
public class RegisterPictureInPictureRenderersEvent extends Event implements IModBusEvent {
	public <S extends PictureInPictureRenderState> void register(Class<S> stateClass, Function<MultiBufferSource.BufferSource, PictureInPictureRenderer<S>> factory) {
		Minecraft.getInstance().gameRenderer.addPictureInPictureRenderer(stateClass, factory);
	}
}
