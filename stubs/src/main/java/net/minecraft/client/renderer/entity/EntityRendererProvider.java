// Stand-in for Minecraft's EntityRendererProvider (host): builds a renderer from the dispatcher's context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context ctx);

    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final ModelManager modelManager = new ModelManager();

        public Context(EntityRenderDispatcher dispatcher) { this.dispatcher = dispatcher; }

        public EntityRenderDispatcher m_174022_() { return dispatcher; }

        public ItemRenderer m_174025_() { return dispatcher.itemRenderer; }

        public BlockRenderDispatcher m_234597_() { return dispatcher.blockRenderer; }

        public ModelManager m_266367_() { return modelManager; }

        /**
         * Gives an empty part for any layer; Minecraft bakes real geometry and throws for unknown
         * layers.
         */
        public ModelPart m_174023_(ModelLayerLocation layer) { return new ModelPart(); }
    }
}
