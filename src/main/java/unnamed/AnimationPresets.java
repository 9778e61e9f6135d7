/*
 * Holds a fixed table of animation presets, each pairing a name string resource and an icon
 * drawable resource with a list of animation resource ids to pick from.
 */
package unnamed;

public final class AnimationPresets {

    /**
     * Plain holder with public mutable fields; the constructor stores the effects array reference
     * as passed.
     */
    public static final class Preset {

        public Preset(int nameRes, int iconRes, int[] effects) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.effects = effects;
        }

        public int nameRes;
        public int iconRes;
        public int[] effects;
    }

    /**
     * Four presets in order: rotate, fly, zoom, random. The random entry lists nine effects.
     * Effects may repeat across presets, so scale_translate_rotate appears in all four, while
     * translate_rotate appears only in zoom.
     */
    public static final Preset[] PRESETS = {
            new Preset(ResourceIds3.StringIds.Rotate, ResourceIds3.Drawable2.animate_rate, new int[] {
                    ResourceIds3.AnimRes.alpha_rotate, ResourceIds3.AnimRes.scale_translate_rotate, ResourceIds3.AnimRes.left_down_rotate, ResourceIds3.AnimRes.rotate_fartonear,
            }),
            new Preset(ResourceIds3.StringIds.fly, ResourceIds3.Drawable2.animate_fly, new int[] {
                    ResourceIds3.AnimRes.down_translate, ResourceIds3.AnimRes.left_down_rotate, ResourceIds3.AnimRes.floating_into, ResourceIds3.AnimRes.up_translate, ResourceIds3.AnimRes.scale_translate_rotate,
            }),
            new Preset(ResourceIds3.StringIds.zoom, ResourceIds3.Drawable2.animate_zoom, new int[] {
                    ResourceIds3.AnimRes.scale_rotate, ResourceIds3.AnimRes.translate_rotate, ResourceIds3.AnimRes.scale_translate_rotate,
            }),
            new Preset(ResourceIds3.StringIds.Random, ResourceIds3.Drawable2.animate_random, new int[] {
                    ResourceIds3.AnimRes.alpha_rotate, ResourceIds3.AnimRes.down_translate, ResourceIds3.AnimRes.floating_into, ResourceIds3.AnimRes.left_down_rotate, ResourceIds3.AnimRes.rotate_fartonear,
                    ResourceIds3.AnimRes.scale_rotate, ResourceIds3.AnimRes.scale_translate_rotate, ResourceIds3.AnimRes.scale, ResourceIds3.AnimRes.up_translate,
            })
    };
}
