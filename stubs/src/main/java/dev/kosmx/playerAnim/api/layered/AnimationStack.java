package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the player-animation library's AnimationStack: active while one of its layers is. */
public class AnimationStack implements IAnimation {
    private final List<IAnimation> layers = new ArrayList<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        layers.add(layer);
    }

    @Override
    public boolean isActive() {
        return layers.stream().anyMatch(IAnimation::isActive);
    }
}
