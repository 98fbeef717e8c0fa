// Stand-in for GeckoLib 4's GeoBlockRenderer: runs the controllers, checks the animations; draws nothing.
package software.bernie.geckolib.renderer;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.*;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements BlockEntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoBlockRenderer(GeoModel<T> model) { this.model = model; }

    @Override
    public void m_6922_(T animatable, float partialTick) {
        for (AnimationController<T> c : animatable.getAnimatableInstanceCache()
                .<T>getManagerForId(animatable.m_58899_().m_121878_()).getAnimationControllers().values()) {
            c.process(new AnimationState<>(animatable, c));
            if (c.getCurrentRawAnimation() == null) continue;
            ResourceLocation file = model.getAnimationResource(animatable);
            JsonObject animations = load(file);
            for (RawAnimation.Stage stage : c.getCurrentRawAnimation().getAnimationStages()) {
                if (!animations.has(stage.animationName())) throw new IllegalStateException("Unable to find animation: " + stage.animationName() + " in " + file);
            }
        }
    }

    private static JsonObject load(ResourceLocation file) {
        // Reads the file from the classpath on every call; GeckoLib loads animation files once,
        // through the resource manager on reload.
        InputStream in = GeoBlockRenderer.class.getResourceAsStream("/assets/" + file.m_135827_() + "/" + file.m_135815_());
        if (in == null) throw new IllegalStateException("Missing animation file " + file);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("animations");
    }
}
