// Stand-in for Minecraft's ItemRenderer (host): records each item it is asked to draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class ItemRenderer {
    public record Rendered(ItemStack stack, ItemDisplayContext context, Matrix4f pose) {}

    public final List<Rendered> rendered = new ArrayList<>();

    /**
     * Records instead of drawing; ignores light, overlay, buffers, level and seed.
     */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        rendered.add(new Rendered(stack, context, new Matrix4f(pose.m_85850_().m_252922_())));
    }
}
