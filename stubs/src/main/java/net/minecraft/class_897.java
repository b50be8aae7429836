// Stand-in for Minecraft's EntityRenderer (intermediary class_897), for the launcher in stubs/.
package net.minecraft;

/**
 * Draws one kind of entity: each frame it makes a render state and fills it from the entity, and
 * draws from that state.
 */
public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected class_897(class_5617.class_5618 context) {}

    public abstract S method_55269();

    /** Copies what is drawn from the entity into the state. */
    public void method_62366(T entity, S state, float tickDelta) {
        // Takes the current position, not interpolated by tickDelta as Minecraft does.
        state.x = entity.method_23317();
        state.y = entity.method_23318();
        state.z = entity.method_23321();
        state.age = entity.field_6012 + tickDelta;
        state.width = entity.getType().getWidth();
        state.height = entity.getType().getHeight();
    }

    /** A fresh render state filled from the entity, as one frame gets it. */
    @SuppressWarnings("unchecked")
    public S getAndUpdateRenderState(class_1297 entity, float tickDelta) {
        S state = method_55269();
        method_62366((T) entity, state, tickDelta);
        return state;
    }

    /** The texture this renderer draws the entity with, or null when it uses none. */
    public class_2960 getTextureFor(class_1297 entity) { return null; }
}
