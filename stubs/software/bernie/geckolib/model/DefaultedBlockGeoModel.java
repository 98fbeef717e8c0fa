// Stand-in for GeckoLib 4's DefaultedBlockGeoModel.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class DefaultedBlockGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation animations;

    public DefaultedBlockGeoModel(ResourceLocation assetSubpath) {
        this.animations = new ResourceLocation(assetSubpath.m_135827_(), "animations/block/" + assetSubpath.m_135815_() + ".animation.json");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) { return animations; }
}
