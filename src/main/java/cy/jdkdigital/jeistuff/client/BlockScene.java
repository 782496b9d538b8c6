package cy.jdkdigital.jeistuff.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix3x2f;

/** Draws block states into GUI squares. */
public final class BlockScene
{
    // Divisor that makes the tilted, turned cube fit inside the square
    private static final float DIAGONAL = 1.45F;

    private BlockScene() {}

    /**
     * Queues a block to be drawn into the given square, under the current pose and scissor.
     */
    public static void draw(GuiGraphicsExtractor guiGraphics, BlockState state, int x, int y, float size) {
        // Only the box is rounded; the scale keeps the exact size. A size of 16 gives a 16-pixel
        // square and a scale of about 11.03.
        int side = Math.round(size);
        guiGraphics.submitPictureInPictureRenderState(new BlockSceneRenderState(
                state,
                x, y, x + side, y + side,
                size / DIAGONAL,
                new Matrix3x2f(guiGraphics.pose()),
                guiGraphics.peekScissorStack()
        ));
    }
}
