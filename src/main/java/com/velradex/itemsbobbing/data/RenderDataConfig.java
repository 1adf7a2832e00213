/*
 * Gson shape of renders.json, holding the armor stand render distance.
 */
package com.velradex.itemsbobbing.data;

import lombok.Data;

@Data
public final class RenderDataConfig {
    private double armorStandRenderDistance = 2.0;
}
