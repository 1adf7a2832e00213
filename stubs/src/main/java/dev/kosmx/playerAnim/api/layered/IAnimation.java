package dev.kosmx.playerAnim.api.layered;

/** Stand-in for the player-animation library's animation layer: active or not. */
public interface IAnimation {
    boolean isActive();
}
