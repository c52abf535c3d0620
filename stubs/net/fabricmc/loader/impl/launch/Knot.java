// Stand-in for Fabric Loader's Knot launcher: reads fabric.mod.json, applies the mods' mixins as classes load, and calls their client entrypoints.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.List;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Knot {
    private static final Logger LOGGER = LoggerFactory.getLogger("Knot");
    private static final List<String> UNTRANSFORMED = List.of("java/", "jdk/", "sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/google/", "net/fabricmc/loader/impl/");

    private Knot() {
    }

    /** Boots the loader, then hands over to the host's main class, named by the first argument. */
    public static void main(String[] args) throws Throwable {
        boot();
        Class.forName(args[0]).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }

    public static void boot() throws Exception {
        Instrumentation instrumentation = ByteBuddyAgent.install();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        JsonObject mod;
        try (Reader reader = new InputStreamReader(
                ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Each mixins entry is read as a string; Fabric Loader also accepts objects with config
        // and environment keys, which this stub cannot read.
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        MixinServiceKnot service = (MixinServiceKnot) MixinService.getService();
        service.gotoDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                                    byte[] bytes) {
                if (loader == null || name == null || redefined != null
                        || UNTRANSFORMED.stream().anyMatch(name::startsWith)) {
                    return null;
                }
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    LOGGER.error("Could not transform {}", name, t);
                    return new byte[0]; // the JVM would load the class untransformed: fail its load instead
                }
            }
        });
        // Only string client entrypoints are run, each cast to ClientModInitializer; Fabric Loader
        // also accepts object entries with value and adapter keys.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Class<?> type = Class.forName(entrypoint.getAsString());
            ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }
}
