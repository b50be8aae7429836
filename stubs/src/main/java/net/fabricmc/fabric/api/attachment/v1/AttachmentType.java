// Stand-in for Fabric API's AttachmentType, for the launcher in stubs/.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.class_2960;

public final class AttachmentType<A> {
    private final class_2960 identifier;
    private final Codec<A> codec;
    private final boolean copyOnDeath;

    AttachmentType(class_2960 identifier, Codec<A> codec, boolean copyOnDeath) {
        this.identifier = identifier;
        this.codec = codec;
        this.copyOnDeath = copyOnDeath;
    }

    public class_2960 identifier() { return identifier; }
    public Codec<A> codec() { return codec; }
    public boolean persistent() { return codec != null; }
    public boolean copyOnDeath() { return copyOnDeath; }
}
