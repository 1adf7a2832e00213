/*
 * Reports whether the player-animation library has an active animation layer for a class_742
 * player. If the library's classes cannot be loaded, it answers false from then on and stops
 * trying.
 */
package com.velradex.itemsbobbing.utils;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import net.minecraft.class_1657;
import net.minecraft.class_742;

public final class AnimDetect {

    /**
     * Once cleared, this flag is never set back. The volatile keyword makes the change visible to
     * all threads.
     */
    private static volatile boolean libAvailable = true;

    private AnimDetect() {
    }

    public static boolean hasActiveAnim(final class_1657 player) {
        if (!libAvailable)
            return false;

        if (player instanceof class_742 ap) {
            try {
                // Any failure other than a missing class gives false for this call only, and later
                // calls try again.
                return checkImpl(ap);
            } catch (final NoClassDefFoundError ignored) {
                // The animation library is not installed; stop trying
                libAvailable = false;
            } catch (final Throwable ignored) {
            }
        }

        return false;
    }

    /**
     * Library types are used only in this separate method, so a missing library shows up as an
     * error at the call in hasActiveAnim.
     */
    private static boolean checkImpl(class_742 player) {
        final AnimationStack stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
        return (stack != null && stack.isActive());
    }
}
