package com.velradex.itemsbobbing.testmod;

import com.velradex.itemsbobbing.ItemsBobbing;

import net.fabricmc.api.ModInitializer;

/** Another mod's entrypoint, as a server-side companion would set the dice bonuses. */
public final class DiceBonusesMod implements ModInitializer {
    @Override
    public void onInitialize() {
        ItemsBobbing.diceBonuses.put("attack", 3);
        ItemsBobbing.diceBonuses.put("mdefend", -2);
    }
}
