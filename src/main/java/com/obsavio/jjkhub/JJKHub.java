/*
 * Serves as the mod's entry point. The constructor adds the client-only key-mapping registration
 * to the mod event bus, registers the instance on the Forge event bus and logs a startup line.
 */
package com.obsavio.jjkhub;

import com.obsavio.jjkhub.client.KeyInit;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(JJKHub.MODID)
public class JJKHub {
    public static final String MODID = "jjkhub";
    public static final Logger LOGGER = LogManager.getLogger(JJKHub.class.getSimpleName());

    public JJKHub(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // The dist check means KeyInit, which is marked client-only, is only referenced on the
        // client.
        if (Dist.CLIENT == FMLEnvironment.dist) {
            modEventBus.addListener(KeyInit::registerKeyMappings);
        }

        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("JJK Hub Addon Initialized!");
    }
}
