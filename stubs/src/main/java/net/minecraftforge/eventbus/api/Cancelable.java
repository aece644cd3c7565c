// Stand-in for Forge's @Cancelable (host): marks events that may be cancelled, inherited by subclasses.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Inherited @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
public @interface Cancelable {}
