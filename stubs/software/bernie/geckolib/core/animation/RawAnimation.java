// Stand-in for GeckoLib 4's RawAnimation.
package software.bernie.geckolib.core.animation;

import java.util.*;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName));
        return this;
    }

    public List<Stage> getAnimationStages() { return stages; }

    /**
     * Stages keep only the name, not the loop type.
     */
    public record Stage(String animationName) {}
}
