/*
 * Exposes the class_342 held in class_408's field_2382 through a generated getter.
 */
package dev.welbeto.mixin;

import net.minecraft.class_342;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_408.class)
public interface ChatScreenAccessor {
    @Accessor("field_2382")
    class_342 welbeto$getInput();
}
